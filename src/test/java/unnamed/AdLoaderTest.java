/*
 * Checks, under Robolectric, which ping URLs an AdLoader sends for each ad event and how their
 * placeholders get filled. Each test builds a loader through one helper that fixes the mode, the
 * direct-send setting, the signals and the purchase value. A fake sender records every batch the
 * loader hands it as one string in a shared list. Assertions compare that list, in order, against
 * the expected expanded URLs, and asynchronous paths are awaited by polling the list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.ads.internal.client.zze;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    /** What the loader sent: a line a batch, its URLs joined by spaces, and the ping type when it gave one. */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    /**
     * Both methods record a batch as one entry, so tests count send calls, not URLs; typed sends
     * get the type and a colon in front, so type 1 with click?p= gives 1:click?p=.
     */
    private final PingSender sender = new PingSender() {
        @Override
        public void send(List<String> urls) {
            sent.add(String.join(" ", urls));
        }

        @Override
        public void sendWithType(List<String> urls, int pingType) {
            sent.add(pingType + ":" + String.join(" ", urls));
        }
    };

    /**
     * Created with zero size; tests that need it on screen give it a 320 by 50 frame with layout
     * before the impression.
     */
    private final View view = new View(RuntimeEnvironment.getApplication());

    /**
     * Not final: the loader reads it through a supplier at each call, so reassigning it, as the
     * click test does, changes what later loaders resolve {purchase} to.
     */
    private ListenableFuture<String> purchase = Futures.immediateFuture("p 1");

    /**
     * Every URL list holds placeholders so each test can see which values the loader fills in;
     * adType 5 is what {ad_type} expands to below.
     */
    private AdResponseInfo response(String... impressionUrls) {
        AdResponseInfo response = new AdResponseInfo();
        response.adType = 5;
        response.impressionUrls = Arrays.asList(impressionUrls);
        response.firstLoadUrls = Collections.singletonList("first?t={ad_type}&m={mode}");
        response.loadedUrls = Collections.singletonList("loaded?t={ad_type}");
        response.clickUrls = Collections.singletonList("click?p={purchase}");
        response.videoStartedUrls = Collections.singletonList("start");
        response.videoCompletedUrls = Collections.singletonList("done");
        response.rewardUrls = Collections.singletonList("reward?{reward_type}={reward_amount}");
        response.failureUrls = Collections.singletonList("fail?{error_type}/{error_code}");
        return response;
    }

    /**
     * The direct flag decides between immediate sends and the future-based paths, and mode 3 feeds
     * {mode}. With both executors direct, callbacks run on the calling thread, so non-deferred
     * pings are in sent when the call returns; timed work goes to the single-thread scheduled
     * executor.
     */
    private AdLoader loader(boolean direct, AdResponseInfo response, MediationResult mediation) {
        AdRequestInfo request = new AdRequestInfo(new MessageBuilder().setSettings(new SettingsValue(direct)).setMode(3).build());
        return new AdLoader(RuntimeEnvironment.getApplication(), MoreExecutors.directExecutor(), MoreExecutors.directExecutor(),
                Executors.newSingleThreadScheduledExecutor(), request, response, new PingUrlBuilder(), sender, view, null,
                () -> (context, view, activity) -> "s&1", () -> purchase, null, null, mediation);
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds, then asserts the exact count, so both a
     * late batch and an extra one fail the test.
     */
    private void awaitSent(int batches) throws InterruptedException {
        for (int i = 0; i < 100 && sent.size() < batches; i++) {
            Thread.sleep(20);
        }
        assertEquals(batches, sent.size());
    }

    @Test
    public void loadSendsFirstLoadMediationAndLoadedPingsThenOneBatchOnRepeat() {
        AdResponseInfo mediated = response();
        mediated.firstLoadUrls = Collections.singletonList("med?n={adapter_name}&v={adapter_version}&t={ad_type}");
        AdLoader loader = loader(true, response("imp?r={reload}"), new MediationResult() {
            @Override
            public AdRequestInfo getAdRequest() {
                return new AdRequestInfo(ModeSettings.getDefaultInstance());
            }

            @Override
            public AdResponseInfo getAdResponse() {
                return mediated;
            }

            @Override
            public Adapter getAdapter() {
                return new Adapter() {
                    @Override
                    public String getName() {
                        return "Some Network";
                    }

                    @Override
                    public String getVersion() {
                        return "1.2";
                    }
                };
            }
        });
        // On the first load the expected order is the main first-load ping, then the mediated
        // response's first-load ping with the adapter's name and version, then the loaded ping.
        loader.onAdLoaded();
        // The space in Some Network arrives encoded as %20, and both t values read 5.
        assertEquals(Arrays.asList("first?t=5&m=3", "med?n=Some%20Network&v=1.2&t=5", "loaded?t=5"), sent);
        // A repeat load sends a single batch that joins the impression ping with reload 1 and the
        // loaded ping.
        loader.onAdLoaded();
        assertEquals("imp?r=1 loaded?t=5", sent.get(3));
    }

    @Test
    public void impressionIsSentOnceAndAtOnceWhenDirect() {
        // Gives the view a size; with direct set, the impression goes out on the calling thread.
        view.layout(0, 0, 320, 50);
        AdLoader loader = loader(true, response("imp?s={signals}&r={reload}"), null);
        loader.onAdImpression();
        loader.onAdImpression();
        // The second impression adds nothing, and the signals value s&1 arrives encoded as s%261
        // with reload 0.
        assertEquals(Collections.singletonList("imp?s=s%261&r=0"), sent);
    }

    @Test
    public void deferredImpressionWaitsForLayoutThenGoesThroughTheTimedFuture() throws Exception {
        AdLoader loader = loader(false, response("imp?s={signals}"), null);
        // With direct off nothing is sent synchronously; the single batch arrives later, so the
        // test polls for it.
        loader.onAdImpression();
        assertEquals(0, sent.size());
        awaitSent(1);
        assertEquals("imp?s=s%261", sent.get(0));
    }

    @Test
    public void noImpressionUrlsSendsNothing() {
        view.layout(0, 0, 320, 50);
        // An empty impression list yields no batch at all, not an empty one.
        loader(true, response(), null).onAdImpression();
        assertEquals(0, sent.size());
    }

    @Test
    public void clickIsSentDirectlyOrWithThePurchaseValueOrItsFallback() throws Exception {
        // A direct click keeps {purchase} unexpanded, while the non-direct one fills it from the
        // purchase future.
        loader(true, response(), null).onAdClicked();
        loader(false, response(), null).onAdClicked();
        // Waiting between loaders keeps the order of entries in sent fixed.
        awaitSent(2);
        // A failed purchase future makes {purchase} expand to an empty string rather than stopping
        // the ping.
        purchase = Futures.immediateFailedFuture(new IllegalStateException());
        loader(false, response(), null).onAdClicked();
        awaitSent(3);
        // Ping type 1 comes from the default test configuration, which has a touchscreen.
        assertEquals(Arrays.asList("1:click?p={purchase}", "1:click?p=p%201", "1:click?p="), sent);
    }

    @Test
    @Config(qualifiers = "notouch")
    public void clickWithoutATouchScreenHasPingTypeTwo() {
        // The notouch qualifier removes the touchscreen, so the same click is sent with ping type
        // 2.
        loader(true, response(), null).onAdClicked();
        assertEquals("2:click?p={purchase}", sent.get(0));
    }

    @Test
    public void videoRewardAndFailurePingsCarryTheirValues() {
        AdLoader loader = loader(true, response(), null);
        loader.onVideoStarted();
        loader.onVideoCompleted();
        // The reward type and amount strings fill {reward_type} and {reward_amount}, giving
        // reward?coins=10.
        loader.onRewarded(new AdReward("coins", 10), "coins", "10");
        // An error with code 3 is expected as fail?2/3, that is error type 2 and code 3.
        loader.onAdFailed(new zze(3));
        assertEquals(Arrays.asList("start", "done", "reward?coins=10", "fail?2/3"), sent);
    }

    @Test
    public void flagsAreReadFromTheOneSharedState() {
        // Turning REPORT_LOAD_ERRORS off in the shared holder suppresses the failure ping for a
        // loader built afterwards.
        InstanceHolder.getInstance().flags.put(Flags.REPORT_LOAD_ERRORS, false);
        try {
            loader(true, response(), null).onAdFailed(new zze(3));
            assertEquals(0, sent.size());
        } finally {
            // Clearing in finally keeps the flag from leaking into other tests that use the same
            // holder.
            InstanceHolder.getInstance().flags.clear();
        }
    }
}
