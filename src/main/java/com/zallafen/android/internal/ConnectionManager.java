package com.zallafen.android.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

/**
 * One API's connection to Play services through its client.
 */
public final class ConnectionManager {
    public final Api.Client client;
    /** True while a failed connection waits for the user to resolve it. */
    public boolean resolving;

    public ConnectionManager(Api.Client client) {
        this.client = client;
    }

    /** The connection failed: any resolution is over and the client is disconnected. */
    public void fail(ConnectionResult result) {
        resolving = false;
        client.disconnect("Connection failed: " + result);
    }

    /** The service went away; the client stays disconnected until it is connected again. */
    public void suspend(int cause) {
        client.disconnect();
    }

    /** The connection ends: the client is disconnected. */
    public void disconnect() {
        client.disconnect();
    }
}
