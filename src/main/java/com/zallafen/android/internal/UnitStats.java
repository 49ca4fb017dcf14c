package com.zallafen.android.internal;

/** A brawler's ranges scaled to the working frame, in pixels. */
public final class UnitStats {
    public final int safeDistance;
    public final int attackRange;
    public final int superRange;

    public UnitStats(int safeDistance, int attackRange, int superRange) {
        this.safeDistance = safeDistance;
        this.attackRange = attackRange;
        this.superRange = superRange;
    }
}
