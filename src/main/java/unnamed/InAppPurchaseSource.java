package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Loads the in-app purchase value that a deferred click ping carries; handed in by AdLoader's
 * caller.
 */
public interface InAppPurchaseSource {

    ListenableFuture<String> load();
}
