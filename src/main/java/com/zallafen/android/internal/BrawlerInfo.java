/*
 * Immutable value holder for one brawler's tuning, with equals, hashCode and toString covering all
 * eleven fields. Most field names parallel keys that BrawlerCatalog validates.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public final class BrawlerInfo {
    public final String name;
    public final double safeRange;
    public final double attackRange;
    public final String superType;
    public final double superRange;
    public final boolean ignoreWallsAttack;
    public final boolean ignoreWallsSuper;
    public final double holdAttack;
    public final String attackPattern;
    public final boolean canWalkOnWater;
    public final double gadgetRange;

    /**
     * No null checks: a null name, superType or attackPattern still constructs, but makes hashCode
     * throw NullPointerException.
     */
    public BrawlerInfo(String name, double safeRange, double attackRange, String superType, double superRange, boolean ignoreWallsAttack, boolean ignoreWallsSuper, double holdAttack, String attackPattern, boolean canWalkOnWater, double gadgetRange) {
        this.name = name;
        this.safeRange = safeRange;
        this.attackRange = attackRange;
        this.superType = superType;
        this.superRange = superRange;
        this.ignoreWallsAttack = ignoreWallsAttack;
        this.ignoreWallsSuper = ignoreWallsSuper;
        this.holdAttack = holdAttack;
        this.attackPattern = attackPattern;
        this.canWalkOnWater = canWalkOnWater;
        this.gadgetRange = gadgetRange;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrawlerInfo)) {
            return false;
        }
        BrawlerInfo that = (BrawlerInfo) other;
        if (!Intrinsics.areEqual(name, that.name)) {
            return false;
        }
        if (Double.compare(safeRange, that.safeRange) != 0) {
            return false;
        }
        if (Double.compare(attackRange, that.attackRange) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(superType, that.superType)) {
            return false;
        }
        if (Double.compare(superRange, that.superRange) != 0) {
            return false;
        }
        if (ignoreWallsAttack != that.ignoreWallsAttack) {
            return false;
        }
        if (ignoreWallsSuper != that.ignoreWallsSuper) {
            return false;
        }
        if (Double.compare(holdAttack, that.holdAttack) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(attackPattern, that.attackPattern)) {
            return false;
        }
        if (canWalkOnWater != that.canWalkOnWater) {
            return false;
        }
        return Double.compare(gadgetRange, that.gadgetRange) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds every field in declaration order with multiplier 31; keep equals, hashCode and
        // toString in step when adding a field.
        int result = HashUtils.mixDouble(HashUtils.mixDouble(name.hashCode() * 31, safeRange, 31), attackRange, 31);
        int result1 = HashUtils.mixDouble(HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixDouble((superType.hashCode() + result) * 31, superRange, 31), 31, ignoreWallsAttack), 31,
                ignoreWallsSuper), holdAttack, 31);
        int result2 = HashUtils.mixBoolean((attackPattern.hashCode() + result1) * 31, 31, canWalkOnWater);
        return Double.hashCode(gadgetRange) + result2;
    }

    @Override
    public final String toString() {
        return "BrawlerInfo(name=" + name +
                ", safeRange=" + safeRange +
                ", attackRange=" + attackRange +
                ", superType=" + superType +
                ", superRange=" + superRange +
                ", ignoreWallsAttack=" + ignoreWallsAttack +
                ", ignoreWallsSuper=" + ignoreWallsSuper +
                ", holdAttack=" + holdAttack +
                ", attackPattern=" + attackPattern +
                ", canWalkOnWater=" + canWalkOnWater +
                ", gadgetRange=" + gadgetRange + ")";
    }
}
