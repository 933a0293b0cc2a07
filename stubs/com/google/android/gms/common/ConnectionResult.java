package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection result: why a service connection failed.
 */
public final class ConnectionResult {
    /** The service is not on this device. */
    public static final int SERVICE_MISSING = 1;

    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
