/*
 * Immutable result of scoring one escape direction: the planner builds one for each direction
 * whose clearance beats the current course, sorts them, and takes the first that the collision
 * filter accepts. Equality uses Double.compare, so NaN equals NaN while 0.0 and -0.0 differ, and
 * it compares the direction with Point3 equality.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public final class Choice {
    /**
     * Clearance plus an alignment bonus: twice the dot product with the current velocity, divided
     * by the speed floored at 1.
     */
    public final double score;
    public final double clearance;
    public final Point3 dir;

    public Choice(double score, double clearance, Point3 dir) {
        this.score = score;
        this.clearance = clearance;
        this.dir = dir;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Choice)) {
            return false;
        } else {
            Choice that = (Choice) other;
            if (Double.compare(this.score, that.score) != 0) {
                return false;
            } else if (Double.compare(this.clearance, that.clearance) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.dir, that.dir)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.combineDoubleHash(Double.hashCode(this.score) * 31, this.clearance, 31);
        return this.dir.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "Choice(score=" + this.score + ", clearance=" + this.clearance + ", dir=" + this.dir + ")";
    }
}
