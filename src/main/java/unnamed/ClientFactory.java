package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ServiceApi.ClientBuilder {

    @Override
    public final ServiceApi.ServiceClient buildClient(Context context, Looper looper, ClientConfig clientSettings, Object someOptions, ApiConnection.Callbacks someConnectionCallbacks, ApiConnection.FailureListener someConnectionFailedCallbacks) {
        ClientOptions options = (ClientOptions) someOptions;
        int ms = RemoteServiceClient.API_VERSION;

        // Throws NullPointerException every time; no client is ever returned.
        throw null;
    }
}
