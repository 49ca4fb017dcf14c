package com.zallafen.android.internal;

import android.content.Context;

/**
 * The app's database as AppDatabaseHolder opens it: the context it belongs to and its version.
 */
public final class AppDatabase {
    public final Context context;
    public final int version;

    public AppDatabase(Context context, int version) {
        this.context = context;
        this.version = version;
    }
}
