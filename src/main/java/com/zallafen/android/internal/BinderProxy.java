package com.zallafen.android.internal;

import android.os.IBinder;

/**
 * Stands for an account accessor in another process: the remote binder and its interface name.
 */
public final class BinderProxy implements ServiceCallbackInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor, int unused) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
