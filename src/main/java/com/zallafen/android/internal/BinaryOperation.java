/*
 * Combines two values into one result of unspecified type.
 */
package com.zallafen.android.internal;

public interface BinaryOperation {
    Object combine(Object value1, Object value2);
}
