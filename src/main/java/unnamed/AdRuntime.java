package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

/**
 * What the ad library takes from the device and process it runs in.
 */
public final class AdRuntime {

    private static final Environment ENVIRONMENT = new Environment();

    private static final Threads THREADS = new Threads();

    public static Environment environment() {
        return ENVIRONMENT;
    }

    public static Threads threads() {
        return THREADS;
    }

    public static final class Environment {

        /**
         * A device with no touch screen (a TV, a D-pad) reports clicks with the alternate ping
         * type.
         */
        public final boolean usesAlternateClickType(Context context) {
            return context.getResources().getConfiguration().touchscreen == Configuration.TOUCHSCREEN_NOTOUCH;
        }

        public final void reportException(Throwable throwable, String where) {
            Log.e("Ads", where, throwable);
        }
    }

    public static final class Threads {

        private HandlerThread thread;

        /**
         * One background looper for the whole library, started on first use.
         */
        public final synchronized Looper getLooper() {
            if (this.thread == null) {
                this.thread = new HandlerThread("AdRuntime");
                this.thread.start();
            }
            return this.thread.getLooper();
        }
    }
}
