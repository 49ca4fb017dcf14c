package com.zallafen.android.internal;

import android.os.IInterface;

/**
 * The account accessor that a ResolveAccountResponse carries as a binder.
 */
public interface ServiceCallbackInterface extends IInterface {
}
