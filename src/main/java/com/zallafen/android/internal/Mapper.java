/*
 * Single-method transform turning one object into another.
 */
package com.zallafen.android.internal;

public interface Mapper {
    Object map(Object obj);
}
