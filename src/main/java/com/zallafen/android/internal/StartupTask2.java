package com.zallafen.android.internal;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class StartupTask2 implements Runnable {
    public final int mode;
    public final Context context;

    public StartupTask2(Context object, int n) {
        this.mode = n;
        this.context = object;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Context context = this.context;
                Intrinsics.checkNotNull(context);
                new BotController(context).runBot();
                return;
            }
            case 1: {
                LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, queue);
                threadPoolExecutor.execute(new StartupTask2(this.context, 2));
                return;
            }
            default: 
        }
        ProfileInstaller.writeProfile(this.context);
    }
}
