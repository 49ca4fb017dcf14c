/*
 * Random source backed by ThreadLocalRandom, so each calling thread draws from its own generator
 * without locking.
 */
package com.zallafen.android.internal;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends RandomValueSource {
    @Override
    public final double nextDouble(final double bound) {
        // Returns values in [0, bound); bound must be positive or ThreadLocalRandom throws
        // IllegalArgumentException.
        return ThreadLocalRandom.current().nextDouble(bound);
    }

    @Override
    public final int nextOffset() {
        // The upper bound is exclusive, so offsets run from -5 to 5, eleven values.
        return ThreadLocalRandom.current().nextInt(-5, 6);
    }

    @Override
    public final Random random() {
        // The instance belongs to the calling thread and should not be handed to another.
        final ThreadLocalRandom random = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(random, "current(...)");
        return random;
    }
}
