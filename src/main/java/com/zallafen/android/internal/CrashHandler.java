package com.zallafen.android.internal;

import android.content.SharedPreferences;

import com.rallatra.DecryptString;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler delegate;

    public CrashHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.delegate = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        Thread.UncaughtExceptionHandler handler = this.delegate;
        if (CrashReporter2.enabled) {
            try {
                CrashReporter2 crashReporter2 = CrashReporter2.instance;
                JSONObject put = CrashReporter2.buildEvent(DecryptString.decryptString("4a50a0585bca091d9d03355719049560"), th, DecryptString.decryptString("10839f73a3f6c967178ecb05686dde7b"), DecryptString.decryptString("7848b210bca7439b50bec9eb469ff766")).put(DecryptString.decryptString("dc96ebbd050a5d2a5ca1fba1d00e405d"), CrashReporter2.sessionNumber);
                SharedPreferences sharedPreferences = CrashReporter2.prefs;
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putString(DecryptString.decryptString("7ef5390f6bf7eae25ca7b9454677783f"), put.toString()).commit();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(DecryptString.decryptString("a9a8ae1343d99b3861bae14892f05f0a"));
                    throw null;
                }
            } catch (Throwable unused) {
            }
        }
        if (handler != null) {
            handler.uncaughtException(thread, th);
        }
    }
}
