package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ServiceApi.ClientBuilder {

    @Override
    public final ServiceApi.ServiceClient buildClient(Context context, Looper looper, ClientConfig clientSettings, Object someOptions, ApiConnection.Callbacks someConnectionCallbacks, ApiConnection.FailureListener someConnectionFailedCallbacks) {
        ClientOptions options = (ClientOptions) someOptions;
        int ms = AdRequestServiceClient.API_VERSION;

        // Returns the one client of the remote ad service.
        return new AdRequestServiceClient(context, looper, someConnectionCallbacks, someConnectionFailedCallbacks);
    }
}
