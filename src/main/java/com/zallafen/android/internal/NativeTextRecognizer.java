package com.zallafen.android.internal;

import android.os.IBinder;

/**
 * The client of Play services' native text recognizer binder interface.
 */
public final class NativeTextRecognizer extends RemoteProxyBase {
    public NativeTextRecognizer(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
