package com.zallafen.android.internal;

/**
 * Gives the text label of an item.
 */
public interface Producer {
    String label(Object item);
}
