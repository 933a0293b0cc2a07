/*
 * When the purchase future succeeds, fills the loader's click URLs with that purchase value, with
 * reload false and no signals, and sends them. The ping type is 2 on devices without a touchscreen
 * and 1 otherwise. A failure only reports the exception, so no click ping goes out.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Sends a loader's deferred click pings with the in-app purchase value.
 */
public final class ClickPingCallback implements FutureCallback<String> {

    public final AdLoader loader;

    public ClickPingCallback(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(String purchase) {
        AdResponseInfo response = AdLoader.getAdResponse(this.loader);
        Context context = AdLoader.getContext(this.loader);
        AdLoader.getListener(this.loader).sendWithType(AdLoader.getRequestBuilder(this.loader).buildWithSignals(AdLoader.getAdRequest(this.loader), response, false, null, purchase, response.clickUrls), AdRuntime.environment().usesAlternateClickType(context) ? 2 : 1);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        AdRuntime.environment().reportException(throwable, "ClickPingCallback.onFailure");
    }
}
