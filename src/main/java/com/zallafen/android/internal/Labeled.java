package com.zallafen.android.internal;

/**
 * An item that carries a text label.
 */
public final class Labeled {
    public String text;
}
