package com.zallafen.android.internal;

/**
 * Wire type of an encoded map value.
 */
public enum ValueType {
    INT32
}
