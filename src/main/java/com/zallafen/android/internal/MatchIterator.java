package com.zallafen.android.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.ranges.IntRange;

/**
 * The ranges of a RegexSequence's input between the delimiters its next function finds, from
 * startIndex on; the last range runs to the end of the input. nextFunction takes the input and the
 * index to search from and gives (index, length) of the next delimiter, or null. A positive
 * endIndex caps the number of ranges.
 */
public final class MatchIterator implements Iterator<IntRange> {
    private final RegexSequence sequence;
    private int start;
    private int searchFrom;
    private int count;

    public MatchIterator(RegexSequence sequence) {
        this.sequence = sequence;
        this.start = Math.max(0, Math.min(sequence.startIndex, sequence.input.length()));
        this.searchFrom = start;
    }

    @Override
    public boolean hasNext() {
        return start >= 0;
    }

    @Override
    public IntRange next() {
        if (start < 0) {
            throw new NoSuchElementException();
        }
        count++;
        Pair match = null;
        if ((sequence.endIndex <= 0 || count < sequence.endIndex) && searchFrom <= sequence.input.length()) {
            match = (Pair) sequence.nextFunction.combine(sequence.input, searchFrom);
        }
        IntRange range;
        if (match == null) {
            range = new IntRange(start, sequence.input.length() - 1);
            start = -1;
        } else {
            int index = (Integer) match.getFirst();
            int length = (Integer) match.getSecond();
            range = new IntRange(start, index - 1);
            start = index + length;
            // An empty delimiter would be found again at the same place.
            searchFrom = length == 0 ? start + 1 : start;
        }
        return range;
    }
}
