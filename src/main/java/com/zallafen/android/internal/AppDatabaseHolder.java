package com.zallafen.android.internal;

import android.content.Context;

public final class AppDatabaseHolder {
    public static final AppDatabaseHolder INSTANCE;
    public AppDatabase database;

    static {
        AppDatabaseHolder appDatabaseHolder = new AppDatabaseHolder();
        INSTANCE = appDatabaseHolder;
        appDatabaseHolder.database = null;
    }

    /**
     * Lazily creates a single AppDatabase under the holder's lock, so concurrent callers share one
     * instance. The application context is preferred so no shorter-lived context is retained.
     */
    public static AppDatabase getDatabase(Context context) {
        AppDatabase database;
        AppDatabaseHolder appDatabaseHolder = INSTANCE;
        synchronized (appDatabaseHolder) {
            if (appDatabaseHolder.database == null) {
                Context context2 = context.getApplicationContext();
                if (context2 != null) {
                    context = context2;
                }
                appDatabaseHolder.database = new AppDatabase(context, 1);
            }
            database = appDatabaseHolder.database;
        }
        return database;
    }
}
