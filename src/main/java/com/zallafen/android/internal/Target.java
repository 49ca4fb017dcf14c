/*
 * Immutable record of a player box, a list of excluded entries and a timestamp, compared by value.
 * The constructor rejects a null player through Kotlin's parameter check but stores the excluded
 * list as given, without a check.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Target {
    public final Box player;
    public final List excluded;
    public final double stamp;

    public Target(Box player, ArrayList excluded, double stamp) {
        Intrinsics.checkNotNullParameter(player, "player");
        this.player = player;
        this.excluded = excluded;
        this.stamp = stamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Target)) {
            return false;
        } else {
            Target that = (Target) other;
            if (!Intrinsics.areEqual(this.player, that.player)) {
                return false;
            } else if (!Intrinsics.areEqual(this.excluded, that.excluded)) {
                return false;
            } else {
                return Double.compare(this.stamp, that.stamp) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int playerHash = this.player.hashCode();
        // Combines player, excluded and stamp with multiplier 31 in field order; hashing requires
        // excluded to be non-null.
        int hash = playerHash * 31 + this.excluded.hashCode();
        return hash * 31 + Double.hashCode(this.stamp);
    }

    @Override
    public final String toString() {
        return "Target(player=" + this.player + ", excluded=" + this.excluded + ", stamp=" + this.stamp + ")";
    }
}
