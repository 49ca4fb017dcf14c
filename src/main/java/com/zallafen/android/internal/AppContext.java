package com.zallafen.android.internal;

import android.content.Context;

/** The application context, set once the process starts. */
public final class AppContext {
    public static Context context;
}
