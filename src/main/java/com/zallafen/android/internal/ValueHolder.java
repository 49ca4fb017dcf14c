package com.zallafen.android.internal;

/** A mutable reference to one value, shared between a dialog's views and their actions. */
public final class ValueHolder {
    public Object value;
}
