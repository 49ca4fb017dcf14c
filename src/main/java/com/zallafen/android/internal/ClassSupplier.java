/*
 * Implementers report a Class object through getType.
 */
package com.zallafen.android.internal;

public interface ClassSupplier {
    Class getType();
}
