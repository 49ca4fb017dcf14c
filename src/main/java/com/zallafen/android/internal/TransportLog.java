/*
 * Writes a debug log line tagged "TransportRuntime." plus the given tag, with one argument filled
 * into the format string.
 */
package com.zallafen.android.internal;

import android.util.Log;

public abstract class TransportLog {
    public static void log(String tag, String message, Object argument) {
        Log.d("TransportRuntime.".concat(tag), String.format(message, argument));
    }
}
