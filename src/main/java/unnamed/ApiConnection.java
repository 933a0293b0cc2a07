package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * The callbacks of a connection to a remote service.
 */
public interface ApiConnection {

    interface Callbacks {

        void onConnected(Bundle connectionHint);
    }

    interface FailureListener {

        void onConnectionFailed(ConnectionResult connectionResult);
    }
}
