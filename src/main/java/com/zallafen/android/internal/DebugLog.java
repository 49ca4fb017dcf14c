package com.zallafen.android.internal;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DebugLog {

    public static final DebugLog INSTANCE = new DebugLog();
    public static final ArrayDeque lines = new ArrayDeque();
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public final synchronized void log(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.i("zallaFen", msg);
        lines.addLast(timeFormat.format(new Date()) + "  " + msg);
        while (lines.size() > 400) {
            lines.removeFirst();
        }
    }
}
