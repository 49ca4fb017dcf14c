package com.zallafen.android.internal;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusResultCallbacks extends IInterface {
    /**
     * Delivers a status together with an IntBoolParcel result.
     */
    void onResult(Status status, IntBoolParcel result);
}
