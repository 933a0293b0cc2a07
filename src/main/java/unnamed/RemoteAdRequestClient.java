/*
 * Sends one ad request to a remote service through a client on the runtime's looper, with this
 * object as both connection and failure callback. Failing to connect or to send completes result
 * with RemoteRequestError(1).
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

public final class RemoteAdRequestClient extends RemoteAdRequestTask {

    public RemoteAdRequestClient(Context context) {
        Looper looper = AdRuntime.threads().getLooper();
        this.client = new AdRequestServiceClient(context, looper, this, this);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        AdLog.info("Cannot connect to remote service, fallback to local instance.");
        this.result.setException(new RemoteRequestError(1));
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (this.lock) {
            // connected is checked and set under lock, so the request is sent at most once even if
            // onConnected runs again.
            if (!this.connected) {
                this.connected = true;
                try {
                    this.client.getService().sendRequest(this.request, new RemoteResponseCallback(this));
                } catch (RemoteException ex) {
                    this.result.setException(new RemoteRequestError(1));
                } catch (IllegalArgumentException ex2) {
                    this.result.setException(new RemoteRequestError(1));
                } catch (Throwable th) {
                    // Other throwables are also reported to the environment before the result
                    // fails.
                    AdRuntime.environment().reportException(th, "RemoteAdRequestClientTask.onConnected");
                    this.result.setException(new RemoteRequestError(1));
                }
            }
        }
    }
}
