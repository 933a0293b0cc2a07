/*
 * Builds the ad request service client from the context, looper and both callbacks; clientSettings
 * and options are not used.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ServiceApi.ClientBuilder {

    @Override
    public final ServiceApi.ServiceClient buildClient(Context context, Looper looper, ClientConfig clientSettings, Object options, ApiConnection.Callbacks connectionCallbacks, ApiConnection.FailureListener failureListener) {
        // Returns the one client of the remote ad service.
        return new AdRequestServiceClient(context, looper, connectionCallbacks, failureListener);
    }
}
