/*
 * Abstract ContextWrapper whose subclasses start without a base context, plus a static resources
 * check. CONTEXT_CONTRACT is final and null.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ThemedContextWrapper extends ContextWrapper {
    public static final Object CONTEXT_CONTRACT;

    static { CONTEXT_CONTRACT = null; }

    // Only reads the resources and ResourcesState; nothing is returned or changed.
    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof ThemedResources)) {
            context.getResources();
            int mode = ResourcesState.mode;
        }
    }

    protected ThemedContextWrapper() {
        // ContextWrapper forwards calls to its base, so a subclass must attach one before relying
        // on delegated methods.
        super(null);
    }
}
