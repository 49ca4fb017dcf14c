package com.zallafen.android.internal;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import java.util.Set;

/**
 * Receives sign-in callbacks over binder and passes connection events on to the owning connection.
 */
public final class SignInCallbacksImpl extends SignInCallbacksStub implements OnConnectionFailedListener, ClientConnectionListener {
    public static final ClientBuilder DEFAULT_FACTORY = SignInDefaults.DEFAULT_FACTORY;
    public final Context context;
    public final Handler handler;
    public final ClientBuilder resultFactory;
    public final Set scopes;
    public final ConnectionCallbacks clientSettings;
    public ConnectionHolder connectionHolder;
    public SignInClientHolder clientManager;

    public SignInCallbacksImpl(Context context, Handler handler, ConnectionCallbacks clientSettings) {
        // This descriptor must match the one the remote side uses for the callback interface.
        super("com.google.android.gms.signin.internal.ISignInCallbacks", 0);
        this.context = context;
        this.handler = handler;
        this.clientSettings = clientSettings;
        scopes = (Set) clientSettings.scopes;
        resultFactory = DEFAULT_FACTORY;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // connectionHolder must be set before any callback arrives, because it is read without a
        // null check. A connection missing from the map is ignored.
        ConnectionHolder holder = connectionHolder;
        ConnectionManager connection = (ConnectionManager) holder.owner.connections.get(holder.key);
        if (connection != null) {
            // While the connection is resolving, a suspension is turned into a failure with result
            // 17.
            if (connection.resolving) {
                connection.fail(new ConnectionResult(17));
            } else {
                connection.suspend(cause);
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        connectionHolder.reportFailure(result);
    }

    @Override
    public final void onConnected() {
        clientManager.connect(this);
    }
}
