/*
 * Decides step by step whether to wait, move forward, move backward or stop, based on successive
 * entry lists and counters kept between calls. Non-empty lists are sorted and joined into a key;
 * the same key three times in a row switches to BACKWARD once, and a second such stall stops.
 * Three consecutive empty lists, or 40 moves, also stop.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Comparator;

public final class MoveTracker {
    public String lastKey = "";
    public int sameCount;
    public int idleCount;
    public int stepCount;
    public boolean reversed;

    public final MoveAction advance(ArrayList entries) {
        if (entries.isEmpty()) {
            // Consecutive empty lists return WAIT, WAIT, then STOP; any non-empty list resets the
            // idle counter.
            return ++this.idleCount < 3 ? MoveAction.WAIT : MoveAction.STOP;
        }
        this.idleCount = 0;
        // Entries are ValuePairs sorted by the int value of second, with ties broken by first
        // through SortComparator kind 0.
        Iterable sorted = CollectionUtils.sortedWith(entries, new SortComparator(
                Comparator.comparingInt(entry -> ((Number) ((ValuePair) entry).second).intValue()), 0));
        String joined = CollectionUtils.joinToString(sorted, "|", null, null, TransformFunction.PAIR_TO_MINUTES_TEXT, 30);
        // Identical keys across calls give repeat counts 0, 1, 2; the third identical call reaches
        // 2 and triggers the reversal.
        int repeatCount = joined.equals(this.lastKey) ? this.sameCount + 1 : 0;
        this.sameCount = repeatCount;
        this.lastKey = joined;
        int stepCount = this.stepCount;
        // Checked before the increment, so at most 40 FORWARD or BACKWARD results are returned.
        if (stepCount >= 40) {
            return MoveAction.STOP;
        }
        if (repeatCount >= 2) {
            if (this.reversed) {
                return MoveAction.STOP;
            }
            this.reversed = true;
            this.sameCount = 0;
            // Clearing the key makes the stall counting start afresh in the reversed direction.
            this.lastKey = "";
        }
        this.stepCount = stepCount + 1;
        return this.reversed ? MoveAction.BACKWARD : MoveAction.FORWARD;
    }
}
