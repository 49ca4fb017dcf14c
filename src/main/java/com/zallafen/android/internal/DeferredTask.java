/*
 * Runnable that holds a kind code and two untyped slots, and when run dispatches to one of four
 * jobs. It can grant a PlusLicense result, run a PlusLicense action with its callback, schedule a
 * delayed ContextTask on the main looper, or hand a Typeface to a receiver. Callers must put
 * objects of the types that kind casts to into first and second, or run throws ClassCastException.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * Note the swap: the action goes into second and the callback into first, which is how case 1
     * reads them.
     */
    public DeferredTask(final Provider action, final BinaryOperation done) {
        kind = 1;
        this.second = action;
        this.first = done;
    }

    public DeferredTask(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PlusLicense.grant((BinaryOperation) this.first, (String) this.second);
                return;
            case 1:
                PlusLicense.runAndReport((Provider) this.second, (BinaryOperation) this.first);
                return;
            case 2: {
                ((ProfileInstallerInitializer) this.first).getClass();
                // API 28 and later get the handler from HandlerFactory; older devices build a
                // plain main-looper Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerFactory.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so j is 0 to 999 and the ContextTask runs 5000 to
                // 5999 ms later.
                int j = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextTask((Context) this.second, 1), j + 5000);
                return;
            }
            // Any kind other than 0, 1 or 2 lands here.
            default:
                ((TypefaceReceiver) this.first).onTypefaceReady((Typeface) this.second);
                return;
        }
    }
}
