/*
 * Sends tracking pings for an ad's life cycle: load, impression, click, video start and
 * completion, reward and failure. For each event, requestBuilder builds URLs from adRequest and
 * adResponse, and listener sends them. Flags from FlagStore and PingSwitches decide whether a ping
 * is sent at once or after a future chain completes on the background executor. The first
 * onAdImpression alone reports, guarded by impressionStarted; it may first wait for the view to
 * get a size, or pass through the UI executor. onAdLoaded is synchronized and uses adLoaded to
 * tell the first load from later ones.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.client.zze;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdLoader implements AdEventListener, AdImpressionListener, AdFailureListener, AdClickListener, AdLoadListener {

    public final Context context;

    public final Executor uiExecutor;

    public final Executor backgroundExecutor;

    public final ScheduledExecutorService scheduledExecutorService;

    public final AdRequestInfo adRequest;

    public final AdResponseInfo adResponse;

    public final PingUrlBuilder requestBuilder;

    public final PingSender listener;

    public final SignalSource signalProvider;

    /**
     * Weak, so this loader does not keep the view alive; get() may return null, and the impression
     * code treats null as not laid out.
     */
    public final WeakReference<View> viewReference;

    public final WeakReference<AdContent> contentReference;

    public final InAppPurchaseSource inAppPurchase;

    public final ScarManager scarManager;

    public final MediationResult mediationResult;

    /**
     * False until the first onAdLoaded finishes; read and written only inside the synchronized
     * onAdLoaded.
     */
    public boolean adLoaded;

    /**
     * Flipped once by compareAndSet in onAdImpression, so repeated impression callbacks report at
     * most once.
     */
    public final AtomicBoolean impressionStarted;

    public final EventGenerator eventGenerator;

    public AdLoader(Context context, Executor backgroundExecutor, Executor uiExecutor, ScheduledExecutorService scheduledExecutorService, AdRequestInfo adRequest, AdResponseInfo adResponse, PingUrlBuilder requestBuilder, PingSender listener, View view, AdContent content, SignalSource signalProvider, InAppPurchaseSource inAppPurchase, EventGenerator eventGenerator, ScarManager scarManager, MediationResult mediationResult) {
        this.impressionStarted = new AtomicBoolean();
        this.context = context;
        this.backgroundExecutor = backgroundExecutor;
        this.uiExecutor = uiExecutor;
        this.scheduledExecutorService = scheduledExecutorService;
        this.adRequest = adRequest;
        this.adResponse = adResponse;
        this.requestBuilder = requestBuilder;
        this.listener = listener;
        this.signalProvider = signalProvider;
        this.viewReference = new WeakReference(view);
        this.contentReference = new WeakReference(content);
        this.inAppPurchase = inAppPurchase;
        this.eventGenerator = eventGenerator;
        this.scarManager = scarManager;
        this.mediationResult = mediationResult;
    }

    public static Context getContext(AdLoader adLoader) {
        return adLoader.context;
    }

    public static AdResponseInfo getAdResponse(AdLoader adLoader) {
        return adLoader.adResponse;
    }

    public static AdRequestInfo getAdRequest(AdLoader adLoader) {
        return adLoader.adRequest;
    }

    public static PingSender getListener(AdLoader adLoader) {
        return adLoader.listener;
    }

    public static PingUrlBuilder getRequestBuilder(AdLoader adLoader) {
        return adLoader.requestBuilder;
    }

    /**
     * Each retry waits delayMs, then calls itself again with retries - 1; once retries reaches 0
     * it reports even if the view still has no size. For example, retries 3 and delay 100 give at
     * most three waits of about 100 ms each before the report.
     */
    public final void reportImpressionWhenLaidOut(int retries, int delayMs) {
        if (retries > 0) {
            View view = this.viewReference.get();
            // The view has no size yet: try again after the delay.
            if (view == null || view.getHeight() == 0 || view.getWidth() == 0) {
                // The scheduled task only hands the retry to the background executor, so the size
                // check and the report run there, not on the scheduler thread.
                this.scheduledExecutorService.schedule(new Runnable() {
                    @Override
                    public final void run() {
                        AdLoader.this.backgroundExecutor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                AdLoader.this.reportImpressionWhenLaidOut(retries - 1, delayMs);
                            }
                        });
                    }
                }, delayMs, TimeUnit.MILLISECONDS);
                return;
            }
        }
        // Reached when retries is 0 or less, or when the view has a nonzero width and height.
        this.reportImpression();
    }

    public final void reportImpression() {
        // With this flag on, a response without impression URLs sends no impression ping at all.
        if (FlagStore.instance().read(Flags.REQUIRE_IMPRESSION_URLS)) {
            List impressionUrls = this.adResponse.impressionUrls;
            if (impressionUrls == null || impressionUrls.isEmpty()) {
                return;
            }
        }
        String signals = null;
        // signals stays null unless this flag is on; the view passed may be null.
        if (FlagStore.instance().read(Flags.COLLECT_VIEW_SIGNALS)) {
            signals = this.signalProvider.getCollector().collectSignals(this.context, this.viewReference.get(), null);
        }
        // && binds tighter than ||, so the ping goes out at once if both the flag and the
        // request's sendPingsDirectly are set, or if deferral is switched off.
        if (FlagStore.instance().read(Flags.DIRECT_PINGS) && this.adRequest.request.settings.sendPingsDirectly || !PingSwitches.DEFER_IMPRESSION_PINGS.get()) {
            this.listener.send(this.requestBuilder.buildWithSignals(this.adRequest, this.adResponse, false, signals, null, this.adResponse.impressionUrls));
            return;
        }
        if (PingSwitches.CHECK_CONTENT.get()) {
            int adType = this.adResponse.adType;
            if (adType == 1 || adType == 2 || adType == 5) {
                AdContent content = this.contentReference.get();
            }
        }
        // Deferred path: an already completed future is wrapped with a PING_TIMEOUT_MS timeout on
        // the scheduler, and ImpressionPingCallback, given this loader and signals, runs on the
        // background executor.
        ChainedFuture start = ChainedFuture.from(FutureUtils.immediate(null));
        FutureUtils.addCallback(FutureUtils.withTimeout(start, FlagStore.instance().read(Flags.PING_TIMEOUT_MS), TimeUnit.MILLISECONDS, this.scheduledExecutorService), new ImpressionPingCallback(this, signals), this.backgroundExecutor);
    }

    @Override
    public final void onAdClicked() {
        // The direct send uses the same condition shape as impressions; the ping type is 2 when
        // the environment uses the alternate click type, else 1.
        if (FlagStore.instance().read(Flags.DIRECT_PINGS) && this.adRequest.request.settings.sendPingsDirectly || !PingSwitches.DEFER_CLICK_PINGS.get()) {
            this.listener.sendWithType(this.requestBuilder.build(this.adRequest, this.adResponse, this.adResponse.clickUrls), AdRuntime.environment().usesAlternateClickType(this.context) ? 2 : 1);
            return;
        }
        // Deferred path: any Throwable from the in-app purchase load is replaced by
        // ClickSignalFallback.INSTANCE, so ClickPingCallback runs on both outcomes.
        FutureUtils.addCallback(FutureUtils.catching(ChainedFuture.from(this.inAppPurchase.load()), Throwable.class, ClickSignalFallback.INSTANCE, AdExecutors.BACKGROUND), new ClickPingCallback(this), this.backgroundExecutor);
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onVideoCompleted() {
        this.listener.send(this.requestBuilder.build(this.adRequest, this.adResponse, this.adResponse.videoCompletedUrls));
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onVideoStarted() {
        this.listener.send(this.requestBuilder.build(this.adRequest, this.adResponse, this.adResponse.videoStartedUrls));
    }

    @Override
    public final void onRewarded(AdReward reward, String type, String amount) {
        this.listener.send(this.requestBuilder.buildRewardUrls(this.adResponse, this.adResponse.rewardUrls, reward));
    }

    @Override
    public final void onAdFailed(zze error) {
        if (FlagStore.instance().read(Flags.REPORT_LOAD_ERRORS)) {
            // Sent only when REPORT_LOAD_ERRORS is on; the failure URLs are built with code 2 and
            // the error's g value.
            this.listener.send(this.requestBuilder.build(this.adRequest, this.adResponse, PingUrlBuilder.buildErrorUrls(2, error.g, this.adResponse.failureUrls)));
        }
    }

    @Override
    public final void onAdImpression() {
        if (!this.impressionStarted.compareAndSet(false, true)) {
            return;
        }
        // A positive retry count sends the impression through the layout wait; otherwise it is
        // reported at once or through the executors.
        int retries = FlagStore.instance().read(Flags.LAYOUT_RETRY_COUNT);
        if (retries > 0) {
            this.reportImpressionWhenLaidOut(retries, FlagStore.instance().read(Flags.LAYOUT_RETRY_DELAY_MS));
            return;
        }
        if (FlagStore.instance().read(Flags.DISPATCH_VIA_UI_EXECUTOR)) {
            // Pass through the UI executor before reporting on the background executor.
            this.uiExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    AdLoader.this.backgroundExecutor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            AdLoader.this.reportImpression();
                        }
                    });
                }
            });
        } else {
            this.reportImpression();
        }
    }

    @Override
    public final synchronized void onAdLoaded() {
        List urls;
        if (this.adLoaded) {
            // A new list keeps addAll from changing the response's own impressionUrls; 2
            // impression URLs and 1 loaded URL give 3 URLs.
            ArrayList combined = new ArrayList(this.adResponse.impressionUrls);
            combined.addAll(this.adResponse.loadedUrls);
            urls = this.requestBuilder.buildWithSignals(this.adRequest, this.adResponse, true, null, null, combined);
        } else {
            this.listener.send(this.requestBuilder.build(this.adRequest, this.adResponse, this.adResponse.firstLoadUrls));
            if (FlagStore.instance().read(Flags.REPORT_MEDIATION_LOAD)) {
                if (this.mediationResult != null) {
                    // The mediation response's firstLoadUrls are tagged first with the adapter
                    // name, then with its version.
                    List mediationUrls = PingUrlBuilder.withAdapterVersion(PingUrlBuilder.withAdapterName(this.mediationResult.getAdResponse().firstLoadUrls, this.mediationResult.getAdapter().getName()), this.mediationResult.getAdapter().getVersion());
                    this.listener.send(this.requestBuilder.build(this.mediationResult.getAdRequest(), this.mediationResult.getAdResponse(), mediationUrls));
                }
            }
            urls = this.requestBuilder.build(this.adRequest, this.adResponse, this.adResponse.loadedUrls);
        }
        this.listener.send(urls);
        // Set only after sending, so this call still took the first-load path.
        this.adLoaded = true;
    }
}
