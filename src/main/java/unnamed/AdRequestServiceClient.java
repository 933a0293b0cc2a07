/*
 * connect() binds to ACTION inside the Google Play services package. A refused bind and a null
 * binder both post a SERVICE_MISSING failure. A real binder is stored and onConnected(null) is
 * posted. Every listener call goes through the handler, so listeners run on the looper passed to
 * the constructor. getService() reads the stored binder through DESCRIPTOR, so it needs a
 * successful connection first.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

/**
 * The client of the remote ad service, which Google Play services hosts: binds it by an Intent and
 * calls back on the looper it is given. A binding that fails or gives no service ends in the
 * failure listener.
 */
public class AdRequestServiceClient implements ServiceApi.ServiceClient, ServiceConnection {

    public static final String ACTION = "unnamed.action.AD_REQUEST_SERVICE";

    public static final String DESCRIPTOR = "unnamed.AdRequestServiceClient.Service";

    public final Context context;

    public final Handler handler;

    public final ApiConnection.Callbacks callbacks;

    public final ApiConnection.FailureListener failureListener;

    /**
     * Set when the service connects and set to null on disconnect; getService reads it.
     */
    public IBinder binder;

    public AdRequestServiceClient(Context context, Looper looper, ApiConnection.Callbacks callbacks, ApiConnection.FailureListener failureListener) {
        this.context = context;
        this.handler = new Handler(looper);
        this.callbacks = callbacks;
        this.failureListener = failureListener;
    }

    /**
     * The remote ad service as the bound binder gives it.
     */
    public interface Service extends IInterface {

        void sendRequest(AdRequestInfo request, RemoteResponseCallback callback) throws RemoteException;
    }

    public final Service getService() {
        return (Service) this.binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public final void connect() {
        Intent intent = new Intent(ACTION).setPackage("com.google.android.gms");
        // bindService returns false when nothing matches the intent or binding is not allowed.
        // That case is reported exactly like a null binder, with no component name.
        if (!this.context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            onNullBinding(null);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder == null) {
            onNullBinding(name);
            return;
        }
        this.binder = binder;
        // Posting keeps onConnected on the handler's looper instead of the thread that delivered
        // the binding.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                AdRequestServiceClient.this.callbacks.onConnected(null);
            }
        });
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                // The same SERVICE_MISSING result covers both a refused bind and a null binder, so
                // listeners cannot tell them apart.
                AdRequestServiceClient.this.failureListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            }
        });
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only the binder is cleared. No listener is told of the disconnect.
        this.binder = null;
    }
}
