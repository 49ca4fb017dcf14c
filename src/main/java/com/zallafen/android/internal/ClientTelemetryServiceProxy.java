package com.zallafen.android.internal;

import android.os.IBinder;

/**
 * Proxy for the IClientTelemetryService binder, created by ClientTelemetryClient.
 */
public final class ClientTelemetryServiceProxy extends RemoteProxyBase {
    public ClientTelemetryServiceProxy(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);
    }
}
