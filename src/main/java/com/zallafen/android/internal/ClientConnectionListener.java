package com.zallafen.android.internal;

/**
 * Told when the client's service connection comes up or is lost.
 */
public interface ClientConnectionListener {
    void onConnected();

    void onConnectionSuspended(int cause);
}
