/*
 * Maps one object to another through a single apply method, untyped in argument and result.
 */
package com.zallafen.android.internal;

public interface Transformer2 {
    public Object apply(Object item);
}
