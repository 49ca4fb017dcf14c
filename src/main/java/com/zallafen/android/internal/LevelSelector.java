/*
 * Tracks timestamped values for one level of a fixed five-step ladder and, from a 60-unit window,
 * proposes staying or moving one step down or up. Each update call may reset the window, records
 * the value, derives a rate and an estimate, and publishes a new pendingLevel only once the
 * candidate has held long enough. PROFILES maps each level name to its Profile settings; the
 * standard entry leaves its two Double settings null.
 */
package com.zallafen.android.internal;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Intrinsics;

public final class LevelSelector {
    public static final List LEVELS;
    public static final Map PROFILES;
    public Double estimate;
    public double lastSwitchTime;
    public String pendingLevel;
    public String currentLevel = "";
    public String selectedLevel = "";
    /**
     * Pairs of (timestamp, value) in arrival order, oldest first.
     */
    public final ArrayDeque samples = new ArrayDeque();

    static {
        // Order matters: update moves one index down or up in this list, clamped at both ends.
        List listOf = CollectionsKt.listOf(new String[]{"low", "standard", "medium", "high", "maximum"});
        LEVELS = listOf;
        ValuePair[] pairArr = new ValuePair[5];
        pairArr[0] = new ValuePair("low", new Profile(Double.valueOf(0.25d), Double.valueOf(0.25d), 8, 1));
        pairArr[1] = new ValuePair("standard", new Profile(null, null, 8, 3));
        pairArr[2] = new ValuePair("medium", new Profile(Double.valueOf(0.1d), Double.valueOf(0.15d), 12, 2));
        pairArr[3] = new ValuePair("high", new Profile(Double.valueOf(0.1d), Double.valueOf(0.12d), 16, 3));
        pairArr[4] = new ValuePair("maximum", new Profile(Double.valueOf(0.075d), Double.valueOf(0.08d), 32, 5));
        PROFILES = CapacityCalc.toMap(pairArr);
    }

    public final String getPendingLevel() {
        return this.pendingLevel;
    }

    public final Double getEstimate() {
        return this.estimate;
    }

    /**
     * str must be one of LEVELS or IllegalArgumentException is thrown; d is the sample value and
     * d2 its timestamp.
     */
    public final void update(String str, double d, double d2) {
        List list = LEVELS;
        if (!(list.contains(str))) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        ArrayDeque sampleHistory = this.samples;
        boolean restart = true;
        // A different level always restarts; on the same level with an empty window last stays
        // null, so no restart happens.
        if (Intrinsics.areEqual(this.currentLevel, str)) {
            ValuePair last = null;
            if (!sampleHistory.isEmpty()) {
                last = (ValuePair) sampleHistory.last();
            }
            // On the same level, start over only after a long gap since the last sample.
            restart = last != null && d2 - ((Number) last.first).doubleValue() > Math.max(3.0d, 2.5d * d);
        }
        // Restart forgets the window, the last choice and the estimate; selectedLevel becomes
        // empty so the next choice counts as a switch.
        if (restart) {
            sampleHistory.clear();
            this.currentLevel = str;
            this.selectedLevel = "";
            this.pendingLevel = null;
            this.estimate = null;
        }
        // NaN, infinite, non-positive or above-10 values are dropped after the restart check, so
        // they can still reset state but never enter the window.
        if (Double.isInfinite(d) || Double.isNaN(d) || d <= 0.0d || d > 10.0d) {
            return;
        }
        sampleHistory.addLast(new ValuePair(Double.valueOf(d2), Double.valueOf(d)));
        // Drops samples more than 60 older than d2; the sample just added has age 0, so the deque
        // keeps at least one entry and first() below always finds it.
        while (true) {
            if (sampleHistory.isEmpty()) {
                break;
            } else if (!(d2 - ((Number) ((ValuePair) sampleHistory.first()).first).doubleValue() > 60.0d)) {
                break;
            } else {
                sampleHistory.removeFirst();
            }
        }
        double doubleValue = d2 - ((Number) ((ValuePair) sampleHistory.first()).first).doubleValue();
        int size = sampleHistory.size();
        // Judging needs at least 6 samples spanning at least 8 time units.
        if (size < 6 || doubleValue < 8.0d) {
            return;
        }
        Iterator it = sampleHistory.iterator();
        double d3 = 0.0d;
        while (it.hasNext()) {
            d3 += ((Number) ((ValuePair) it.next()).second).doubleValue();
        }
        // size2 is the mean value, d4 the rate as intervals per unit of span, and d5 the
        // reciprocal of the mean, stored as the estimate.
        double size2 = d3 / sampleHistory.size();
        double d4 = (size - 1) / doubleValue;
        double d5 = 1 / size2;
        this.estimate = Double.valueOf(d5);
        List list2 = LEVELS;
        int indexOf = list2.indexOf(str);
        String str2;
        // Example: six samples at times 0, 2, ..., 10 each with value 0.1 give rate 5/10 = 0.5 and
        // estimate 10, both low, so medium steps down to standard; stepping up needs rate at least
        // 30 and estimate at least 40.
        if (d4 <= 15.0d && d5 <= 20.0d) {
            str2 = (String) list2.get(Math.max(0, indexOf - 1));
        } else if (!(d4 >= 30.0d) || !(d5 >= 40.0d)) {
            str2 = str;
        } else {
            str2 = (String) list2.get(Math.min(CollectionsKt.getLastIndex(list2), indexOf + 1));
        }
        // lastSwitchTime records when the candidate last changed, which starts its holding time.
        if (!Intrinsics.areEqual(str2, this.selectedLevel)) {
            this.selectedLevel = str2;
            this.lastSwitchTime = d2;
        }
        // A candidate equal to the current level is published at once; otherwise it must have held
        // 30 units when higher or 8 when lower, so on the call where it first appears (age 0) it
        // is not yet pending.
        if (Intrinsics.areEqual(str2, str) || d2 - this.lastSwitchTime >= (list.indexOf(str2) > indexOf ? 30 : 8)) {
            this.pendingLevel = str2;
        }
    }
}
