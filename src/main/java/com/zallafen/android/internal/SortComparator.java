/*
 * Wraps a delegate comparator and, only when the delegate returns 0, breaks the tie with a second
 * key chosen by keyKind. Kinds 0 and 1 expect ValuePair elements, kind 2 expects Point3, and any
 * other kind expects Choice.
 */
package com.zallafen.android.internal;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import org.opencv.core.Rect;

public final class SortComparator implements Comparator {
    public final int keyKind;
    public final Comparator delegate;

    /**
     * Elements are cast only on a tie, so a keyKind that does not match the element type throws
     * ClassCastException only when two elements tie.
     */
    public SortComparator(Comparator comparator, int keyKind) {
        this.keyKind = keyKind;
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        // keyKind selects the tie-breaker used when the delegate finds both items equal
        switch (keyKind) {
            // Kind 0 breaks ties on ValuePair.first, kind 1 on the x of the Rect in
            // ValuePair.second, and kind 2 (points) on Point3.y, all ascending.
            case 0:
                int delegateResult = this.delegate.compare(a, b);
                return delegateResult != 0
                        ? delegateResult
                        : ComparisonsKt.compareValues((Comparable) ((ValuePair) a).first, (Comparable) ((ValuePair) b).first);
            case 1:
                delegateResult = this.delegate.compare(a, b);
                return delegateResult != 0
                        ? delegateResult
                        : ComparisonsKt.compareValues(Integer.valueOf(((Rect) ((ValuePair) a).second).x), Integer.valueOf(((Rect) ((ValuePair) b).second).x));
            case 2:
                delegateResult = this.delegate.compare(a, b);
                return delegateResult != 0
                        ? delegateResult
                        : ComparisonsKt.compareValues(Double.valueOf(((Point3) a).y), Double.valueOf(((Point3) b).y));
            // b's score is compared against a's, so ties order by score descending; 0.9 sorts
            // before 0.4.
            default:
                delegateResult = this.delegate.compare(a, b);
                return delegateResult != 0
                        ? delegateResult
                        : ComparisonsKt.compareValues(Double.valueOf(((Choice) b).score), Double.valueOf(((Choice) a).score));
        }
    }
}
