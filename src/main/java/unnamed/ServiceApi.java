package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * A remote service's API: how its clients are built, and what a client does.
 */
public final class ServiceApi {

    public abstract static class ClientBuilder {

        public abstract ServiceClient buildClient(Context context, Looper looper, ClientConfig clientSettings, Object options, ApiConnection.Callbacks connectionCallbacks, ApiConnection.FailureListener failureListener);
    }

    public interface ServiceClient {

        /**
         * Answers through the client's callbacks, or its failure listener.
         */
        void connect();
    }
}
