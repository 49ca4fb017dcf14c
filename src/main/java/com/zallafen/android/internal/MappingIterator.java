/*
 * Iterates an ItemSource lazily, passing each element through the owning TransformSequence's
 * transformer as it is fetched, while hasNext defers to the source iterator. Removal is rejected
 * with UnsupportedOperationException.
 */
package com.zallafen.android.internal;

import java.util.Iterator;

public final class MappingIterator implements Iterator {
    public final TransformSequence sequence;
    public final Iterator delegate;

    public MappingIterator(TransformSequence owner) {
        this.sequence = owner;
        // The source iterator is taken once here; the owner's source must be an ItemSource or the
        // cast fails.
        this.delegate = ((ItemSource) owner.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return this.sequence.transformer.apply(this.delegate.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
