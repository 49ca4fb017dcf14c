/*
 * Item source over input bounded by startIndex and endIndex, together with a nextFunction;
 * iteration is handed to MatchIterator.
 */
package com.zallafen.android.internal;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class RegexSequence implements ItemSource {
    public final CharSequence input;
    public final int startIndex;
    public final int endIndex;
    public final BinaryOperation nextFunction;

    public RegexSequence(CharSequence input, int startIndex, int endIndex, BinaryOperation nextFunction) {
        // input must be non-null; the indices and nextFunction are stored unchecked.
        Intrinsics.checkNotNullParameter(input, "input");
        this.input = input;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.nextFunction = nextFunction;
    }

    @Override
    public final Iterator iterator() {
        // Each call builds a new iterator around this sequence.
        return new MatchIterator(this);
    }
}
