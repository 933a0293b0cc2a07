/*
 * Checks the client that sends an ad request to a remote service through Robolectric's
 * bind-service hook, plus the pieces it rests on: the client factory, the settings message builder
 * and the shared state holder. A local Binder registered for the service component records each
 * request and either answers with a fixed response or throws a chosen exception. Tests start a
 * request, idle the main looper so the binding and its callbacks run, then read the future with a
 * timeout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RemoteAdRequestClientTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private final AdRequestInfo request = new AdRequestInfo(ModeSettings.getDefaultInstance());

    private final AdResponseInfo answer = new AdResponseInfo();

    /**
     * Every request any registered service received, kept across rebinding within one test.
     */
    private final List<AdRequestInfo> received = new CopyOnWriteArrayList<>();

    /** The host's part: binds a remote ad service that answers each request, or throws failure. */
    private void bindService(Exception failure) {
        // attachInterface makes queryLocalInterface return this object, so the client calls it
        // in-process without parceling.
        class Service extends Binder implements AdRequestServiceClient.Service {
            Service() {
                attachInterface(this, AdRequestServiceClient.DESCRIPTOR);
            }

            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            public void sendRequest(AdRequestInfo request, RemoteResponseCallback callback) throws RemoteException {
                received.add(request);
                // A RemoteException is rethrown as is; every other failure the tests pass is
                // unchecked and rethrown through the cast.
                if (failure instanceof RemoteException) {
                    throw (RemoteException) failure;
                } else if (failure != null) {
                    throw (RuntimeException) failure;
                }
                // Reached only when failure is null; the same answer object is handed back each
                // time.
                callback.onResponse(answer);
            }
        }
        // Registers the binder for this component; calling it again replaces the previous service,
        // which the failure test relies on.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "AdService"), new Service());
    }

    private static AdResponseInfo await(ListenableFuture<AdResponseInfo> result) throws Exception {
        // Idling the main looper runs the queued binding callbacks before waiting; the five-second
        // limit turns a hang into a TimeoutException.
        shadowOf(Looper.getMainLooper()).idle();
        return result.get(5, TimeUnit.SECONDS);
    }

    private void assertFailsWithError1(ListenableFuture<AdResponseInfo> result) throws Exception {
        try {
            await(result);
        } catch (ExecutionException e) {
            // The cause must be a RemoteRequestError with code 1; any other cause fails with a
            // ClassCastException.
            assertEquals(1, ((RemoteRequestError) e.getCause()).errorCode);
            return;
        }
        // Reached only when the future completed normally.
        throw new AssertionError("the request did not fail");
    }

    @Test
    public void theRequestIsSentOnceAndItsAnswerCompletesTheResult() throws Exception {
        bindService(null);
        RemoteAdRequestClient client = new RemoteAdRequestClient(app);
        // assertSame shows the response object arrives unchanged.
        assertSame(answer, await(client.start(request)));
        // A further connect callback after completion must not send the request again, so received
        // still holds one.
        client.onConnected(null);
        assertEquals(1, received.size());
        assertSame(request, received.get(0));
    }

    @Test
    public void withNothingBoundOrAServiceThatThrowsTheResultFailsWithError1() throws Exception {
        // With no service registered the bind fails, the result fails with code 1, and the first
        // Ads log records the failed connection.
        assertFailsWithError1(new RemoteAdRequestClient(app).start(request));
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("Cannot connect to remote service"));

        bindService(new RemoteException());
        assertFailsWithError1(new RemoteAdRequestClient(app).start(request));
        bindService(new IllegalArgumentException());
        assertFailsWithError1(new RemoteAdRequestClient(app).start(request));
        bindService(new UnsupportedOperationException());
        assertFailsWithError1(new RemoteAdRequestClient(app).start(request));
        // Each throwing service still recorded its request before throwing, so received counts
        // three.
        assertEquals("RemoteAdRequestClientTask.onConnected", ShadowLog.getLogsForTag("Ads").get(1).msg);
        assertEquals(3, received.size());
    }

    @Test
    public void clientFactoryBuildsAClientThatConnects() {
        bindService(null);
        List<Bundle> connected = new CopyOnWriteArrayList<>();
        ServiceApi.ServiceClient client = new ClientFactory().buildClient(app, Looper.getMainLooper(), new ClientConfig(), null,
                connected::add, result -> {
                    throw new AssertionError("connection failed");
                });
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one connection callback is expected once the looper idles.
        assertEquals(1, connected.size());
    }

    @Test
    public void messageBuilderChangesOnlyACopy() {
        ModeSettings defaults = ModeSettings.getDefaultInstance();
        SettingsValue direct = new SettingsValue(true);
        MessageBuilder builder = new MessageBuilder(new BuilderToken()).setSettings(direct).setMode(2);
        ModeSettings built = builder.build();
        // Changing the builder after build leaves built untouched, as the later mode 2 check
        // shows.
        builder.setMode(7);
        ModeSettings rebuilt = builder.build();

        assertNotSame(defaults, built);
        // The default instance keeps sendPingsDirectly false and mode 0, so build did not write
        // into it.
        assertTrue(!defaults.settings.sendPingsDirectly && defaults.mode == 0);
        // The == check shows the settings object is shared by reference, not copied.
        assertTrue(built.settings == direct && built.mode == 2);
        assertTrue(rebuilt.settings == direct && rebuilt.mode == 7);
    }

    @Test
    public void theProcessHasOneSharedState() {
        assertSame(InstanceHolder.getInstance(), InstanceHolder.getInstance());
        // FlagStore.instance hands back the same object, so flags set through either name reach
        // one store.
        assertSame(InstanceHolder.getInstance(), FlagStore.instance());
    }
}
