/*
 * Holds one process-wide volatile flag that any thread can read or write.
 */
package com.zallafen.android.internal;

public abstract class FlagHolder {
   public static volatile boolean active;
}
