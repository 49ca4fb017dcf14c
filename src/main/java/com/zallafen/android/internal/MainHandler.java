/*
 * Handler subclass whose constructors attach it to a caller-given looper, optionally with a
 * callback that handles its messages.
 */
package com.zallafen.android.internal;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }

    public MainHandler(Looper looper, int variant) {
        super(looper);
        Looper.getMainLooper();
    }

    public MainHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
