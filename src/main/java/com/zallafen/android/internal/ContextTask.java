package com.zallafen.android.internal;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * Writes the app's startup profile (profileinstaller), posted a while after start.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProfileInstaller.writeProfile(context);
    }
}
