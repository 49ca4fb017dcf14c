package com.zallafen.android.internal;

/**
 * An item a Play services API client adds to the set it is asked to fill.
 */
public interface Model {
}
