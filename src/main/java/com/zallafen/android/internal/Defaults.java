package com.zallafen.android.internal;

import java.util.Collections;
import java.util.Set;

/**
 * The empty component set.
 */
public final class Defaults {
    public static final Set EMPTY = Collections.emptySet();

    private Defaults() {
    }
}
