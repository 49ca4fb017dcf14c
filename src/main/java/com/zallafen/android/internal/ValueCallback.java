package com.zallafen.android.internal;

public interface ValueCallback {
    /**
     * Single-method callback that receives an untyped result object.
     */
    void onResult(Object obj);
}
