/*
 * Declares one callback that receives the error object when an ad fails.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public interface AdFailureListener {

    void onAdFailed(zze error);
}
