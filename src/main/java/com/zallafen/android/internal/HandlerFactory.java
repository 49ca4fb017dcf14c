package com.zallafen.android.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * An asynchronous Handler on a looper (API 28 on).
 */
public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
