package com.zallafen.android.internal;

import android.os.IInterface;

/**
 * Binder interface for sign-in callbacks; SignInCallbacksStub supplies the transaction handling.
 */
public interface SignInCallbacks extends IInterface {
}
