package com.zallafen.android.internal;

import java.util.Objects;

/**
 * Equality where null equals null.
 */
public final class NullSafeEquals {
    private NullSafeEquals() {
    }

    public static boolean equalsNullSafe(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
