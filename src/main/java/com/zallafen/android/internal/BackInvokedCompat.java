/*
 * Static helpers for the platform back-invocation API: find a view's dispatcher, wrap a Runnable
 * as a callback, and register or unregister that callback on a dispatcher. Register and unregister
 * take plain Object arguments and cast them, so callers pass the dispatcher and callback objects
 * these helpers produce.
 */
package com.zallafen.android.internal;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackInvokedCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback toBackCallback(Runnable runnable) {
        return new OnBackInvokedCallback() {
            @Override
            public final void onBackInvoked() {
                runnable.run();
            }
        };
    }

    /**
     * Both casts fail with ClassCastException for any other object; the callback is registered
     * with the fixed priority argument 1000000.
     */
    public static void registerBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callback);
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
