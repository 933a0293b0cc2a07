package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for the ad network's load error: g is the error code.
 */
public final class zze {
    public final int g;

    public zze(int g) {
        this.g = g;
    }
}
