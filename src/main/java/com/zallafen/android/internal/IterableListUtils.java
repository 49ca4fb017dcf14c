package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.sequences.Sequence;

public abstract class IterableListUtils {
    /** All elements of the sequence in a read-only list (Kotlin's Sequence.toList). */
    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        ArrayList<T> list = new ArrayList<>();
        Iterator<? extends T> it = sequence.iterator();
        while (it.hasNext()) {
            list.add(it.next());
        }
        return CoreListUtils.optimizeList(list);
    }
}
