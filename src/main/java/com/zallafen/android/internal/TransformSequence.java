package com.zallafen.android.internal;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * The elements of a sequence, each passed through a transformer when it is read.
 */
public final class TransformSequence implements Sequence {
    public final Sequence source;
    public final Transformer transformer;

    public TransformSequence(Sequence source, Transformer transformer, int unused) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public Iterator iterator() {
        final Iterator delegate = source.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return delegate.hasNext();
            }

            @Override
            public Object next() {
                return transformer.transform(delegate.next());
            }
        };
    }
}
