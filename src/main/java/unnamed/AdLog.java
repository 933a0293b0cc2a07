/*
 * Writes informational messages to the Android log under the fixed tag "Ads".
 */
package unnamed;

import android.util.Log;

public final class AdLog {

    public static void info(String message) {
        Log.i("Ads", message);
    }
}
