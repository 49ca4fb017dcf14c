package com.zallafen.android.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ClientTelemetryClient extends com.google.android.gms.common.internal.I0 {
    public final TelemetryOptions options;

    public ClientTelemetryClient(Context context, Looper looper, ConnectionCallbacks settings, TelemetryOptions options, ConnectionFailedListener connectionListener, ClientConnectionListener clientListener) {
        super(context, looper, 270, settings, connectionListener, clientListener);
        this.options = options;
    }

    // wraps the service binder in a telemetry service proxy
    @Override
    public final IInterface I01O500o2(IBinder binder) {
        ClientTelemetryServiceProxy proxy;
        // A null binder yields null.
        if (binder == null) {
            proxy = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // An in-process binder is reused through its local interface; a remote binder gets a
            // new proxy with the same descriptor.
            if (local instanceof ClientTelemetryServiceProxy) {
                proxy = (ClientTelemetryServiceProxy) local;
            } else {
                proxy = new ClientTelemetryServiceProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
            }
        }
        return proxy;
    }

    @Override
    public final Feature[] I01o1lli1() {
        return TelemetryFeatures.FEATURES;
    }

    @Override
    public final Bundle I020I2() {
        TelemetryOptions current = options;
        // Throws NullPointerException here if options is null.
        current.getClass();
        Bundle extras = new Bundle();
        String apiName = current.apiName;
        // A null apiName leaves the bundle empty.
        if (apiName != null) {
            extras.putString("api", apiName);
        }

        return extras;
    }

    @Override
    public final int I01LlIoL() {
        return 203400000;
    }

    @Override
    public final String I022LLo() {
        // Must equal the descriptor used in I01O500o2, or the local lookup and the proxy disagree.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String I02550lO() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean I02I0() {
        return true;
    }
}
