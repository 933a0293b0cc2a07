package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * One ad request to the remote ad service: connects the client, which calls back when connected
 * or failed, and completes result.
 */
public abstract class RemoteAdRequestTask implements ApiConnection.Callbacks, ApiConnection.FailureListener {

    public final SettableFuture<AdResponseInfo> result = SettableFuture.create();

    public final Object lock = new Object();

    /**
     * Guarded by lock; true once the request has been sent.
     */
    public boolean connected;

    public AdRequestInfo request;

    public AdRequestServiceClient client;

    public final ListenableFuture<AdResponseInfo> start(AdRequestInfo request) {
        synchronized (this.lock) {
            this.request = request;
        }
        this.client.connect();
        return this.result;
    }
}
