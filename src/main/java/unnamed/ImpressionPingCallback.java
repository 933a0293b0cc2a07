package unnamed;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Sends a loader's deferred impression pings, with its signals, when the timed chain ends: the
 * impression is reported whether the chain succeeds or fails.
 */
public final class ImpressionPingCallback implements FutureCallback<Object> {

    public final AdLoader loader;

    public final String signals;

    public ImpressionPingCallback(AdLoader loader, String signals) {
        this.loader = loader;
        this.signals = signals;
    }

    @Override
    public final void onSuccess(Object result) {
        AdResponseInfo response = AdLoader.getAdResponse(this.loader);
        AdLoader.getListener(this.loader).send(AdLoader.getRequestBuilder(this.loader).buildWithSignals(AdLoader.getAdRequest(this.loader), response, false, this.signals, null, response.impressionUrls));
    }

    @Override
    public final void onFailure(Throwable throwable) {
        onSuccess(null);
    }
}
