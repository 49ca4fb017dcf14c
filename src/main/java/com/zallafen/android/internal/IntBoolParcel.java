package com.zallafen.android.internal;

/**
 * The result a module-install call answers with.
 */
public interface IntBoolParcel {
}
