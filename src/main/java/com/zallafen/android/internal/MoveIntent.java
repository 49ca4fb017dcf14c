/*
 * Immutable result of a move decision: a move vector and whether the player should hide. Equality
 * and hashing use both fields.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public final class MoveIntent {
    /**
     * MoveSelector leaves this null when hiding is true.
     */
    public final Point3 move;
    public final boolean hiding;

    public final String toString() {
        return "Intent(move=" + this.move + ", hiding=" + this.hiding + ')';
    }

    public MoveIntent(Point3 move, boolean hiding) {
        this.move = move;
        this.hiding = hiding;
    }

    /**
     * Reference equality first, then type, then both fields; Intrinsics.areEqual lets two null
     * moves compare equal.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MoveIntent) {
                MoveIntent it = (MoveIntent)other;
                if (Intrinsics.areEqual(this.move, it.move) && this.hiding == it.hiding) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public final int hashCode() {
        Point3 move = this.move;
        // Hash is 31 times the move hash plus the flag hash, and a null move adds 0, matching
        // equals through Intrinsics.areEqual.
        int hash = (move == null ? 0 : move.hashCode()) * 31;
        return Boolean.hashCode(this.hiding) + hash;
    }
}
