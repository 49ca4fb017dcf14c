package com.zallafen.android.internal;

import java.util.Random;

/**
 * Thread-local holding a {@link Random} (kind 0) or a {@code long} counter starting at 0.
 */
public final class PerThreadValue extends ThreadLocal {

    /**
     * kind 0 selects a Random. Any other value selects a counter.
     */
    public PerThreadValue(int i) {
        this.kind = i;
    }
    public final int kind;

    @Override
    public final Object initialValue() {
        // Each thread gets its own value on first get(), so threads never share a Random or a
        // counter.
        switch (this.kind) {
            case 0:
                return new Random();
            default:
                return 0L;
        }
    }
}
