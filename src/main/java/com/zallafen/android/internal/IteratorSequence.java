package com.zallafen.android.internal;

import java.util.Iterator;
import kotlin.sequences.Sequence;

/**
 * A sequence that may be iterated only once (Kotlin's constrainOnce).
 */
public final class IteratorSequence implements Sequence {
    private Sequence sequence;

    public IteratorSequence(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public synchronized Iterator iterator() {
        Sequence current = sequence;
        if (current == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        sequence = null;
        return current.iterator();
    }
}
