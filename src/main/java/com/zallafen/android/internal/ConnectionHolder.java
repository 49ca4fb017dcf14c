package com.zallafen.android.internal;

import com.google.android.gms.common.ConnectionResult;

/**
 * Where a sign-in reports to: the API manager and the key of the connection that waits for it.
 */
public final class ConnectionHolder {
    public ApiManager owner;
    public Object key;

    /** Fails the waiting connection with result; a connection that is gone is ignored. */
    public void reportFailure(ConnectionResult result) {
        ConnectionManager connection = (ConnectionManager) owner.connections.get(key);
        if (connection != null) {
            connection.fail(result);
        }
    }
}
