package com.zallafen.android.internal;

import android.os.IBinder;

/**
 * A binder handed to a remote call (the context a remote object is made in).
 */
public interface BinderHandle extends IBinder {
}
