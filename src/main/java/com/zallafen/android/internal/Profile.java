/*
 * Value object holding a level's settings: two Double fields that may be null and two ints, all
 * final. equals and hashCode compare all four fields and treat two nulls as equal, so Profiles
 * compare by content in maps and sets.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public final class Profile {
    public final int directions;
    public final Double gas;
    public final int planningSteps;
    public final Double walls;

    public Profile(Double walls, Double gas, int directions, int planningSteps) {
        this.walls = walls;
        this.gas = gas;
        this.directions = directions;
        this.planningSteps = planningSteps;
    }

    public final int getDirections() {
        return directions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Profile)) {
            return false;
        }
        Profile profile = (Profile) obj;
        return Intrinsics.areEqual(walls, profile.walls) && Intrinsics.areEqual(gas, profile.gas) && directions == profile.directions && planningSteps == profile.planningSteps;
    }

    @Override
    public final int hashCode() {
        Object obj = walls;
        // 31-multiplier hash over walls, gas, directions and planningSteps in that order; a null
        // Double contributes 0.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = gas;
        return Integer.hashCode(planningSteps) + ((Integer.hashCode(directions) + ((hashCode + (obj2 != null ? obj2.hashCode() : 0)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Profile(walls=" + walls + ", gas=" + gas + ", directions=" + directions + ", planningSteps=" + planningSteps + ")";
    }
}
