package com.zallafen.android.internal;

import android.os.IBinder;

/**
 * Proxy over a remote binder; all of its behavior comes from RemoteProxyBase.
 */
public final class RemoteProxyOne extends RemoteProxyBase {
    public RemoteProxyOne(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);
    }
}
