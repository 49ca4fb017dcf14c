package com.zallafen.android.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.sequences.Sequence;

/**
 * A sequence over a source: kind 0 reads the lines of a BufferedReader (Kotlin's lineSequence),
 * any other kind hands on an Iterator (Kotlin's asSequence).
 */
public final class CsvReader implements Sequence {
    public final int kind;
    public final Object source;

    public CsvReader(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        if (kind != 0) {
            return (Iterator) source;
        }
        final BufferedReader reader = (BufferedReader) source;
        return new Iterator() {
            private String nextLine;
            private boolean done;

            @Override
            public boolean hasNext() {
                if (nextLine == null && !done) {
                    try {
                        nextLine = reader.readLine();
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    if (nextLine == null) {
                        done = true;
                    }
                }
                return nextLine != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                String line = nextLine;
                nextLine = null;
                return line;
            }
        };
    }
}
