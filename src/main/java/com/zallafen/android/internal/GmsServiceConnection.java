/*
 * Turns service connection callbacks for one client and connection id into messages on the
 * client's I00i1i handler, instead of acting on them inline. Both callbacks write the broker field
 * I00lO5Oi5 under the client's I00l lock.
 */
package com.zallafen.android.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final com.google.android.gms.common.internal.I0 client;
    public final int connectionId;

    public GmsServiceConnection(com.google.android.gms.common.internal.I0 client, int connectionId) {
        this.client = client;
        this.connectionId = connectionId;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceBrokerProxy broker;
        // A null binder counts as a failed connection. If client.I01Lol, read under the I00iii
        // lock, is 3, I02I0 is set and message 5 is sent; otherwise message 4 is sent. Both
        // messages carry I02Oo2o's value and 16.
        if (iBinder == null) {
            int state;
            synchronized (this.client.I00iii) {
                state = this.client.I01Lol;
            }
            int what;
            if (state == 3) {
                this.client.I02I0 = true;
                what = 5;
            } else {
                what = 4;
            }
            Handler handler = this.client.I00i1i;
            handler.sendMessage(handler.obtainMessage(what, this.client.I02Oo2o.get(), 16));
        } else {
            synchronized (this.client.I00l) {
                com.google.android.gms.common.internal.I0 gmsClient = this.client;
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                // A local interface that is already a ServiceBrokerProxy is reused as is; anything
                // else, including null, gets a new ServiceBrokerProxy around the raw binder.
                if (queryLocalInterface == null || !(queryLocalInterface instanceof ServiceBrokerProxy)) {
                    broker = new ServiceBrokerProxy(iBinder);
                } else {
                    broker = (ServiceBrokerProxy) queryLocalInterface;
                }
                gmsClient.I00lO5Oi5 = broker;
            }
            com.google.android.gms.common.internal.I0 connectedClient = this.client;
            int id = this.connectionId;
            // Throws NullPointerException at this point if the client is null.
            connectedClient.getClass();
            ServiceConnectedCallback callback = new ServiceConnectedCallback(connectedClient, 0);
            Handler handler2 = connectedClient.I00i1i;
            handler2.sendMessage(handler2.obtainMessage(7, id, -1, callback));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.client.I00l) {
            // The broker is cleared before message 6 is posted with the connection id and 1.
            this.client.I00lO5Oi5 = null;
        }
        com.google.android.gms.common.internal.I0 gmsClient = this.client;
        int id = this.connectionId;
        Handler handler = gmsClient.I00i1i;
        handler.sendMessage(handler.obtainMessage(6, id, 1));
    }
}
