package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Gives the collector of view signals that go into impression pings; handed in by AdLoader's
 * caller.
 */
public interface SignalSource {

    Collector getCollector();

    interface Collector {

        /**
         * The view and the activity may be null.
         */
        String collectSignals(Context context, View view, Activity activity);
    }
}
