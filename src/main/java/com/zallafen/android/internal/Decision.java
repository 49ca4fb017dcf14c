/*
 * Immutable value for one chosen action: an optional move, an attack stance and three ability
 * flags, with equality and hashing over every field.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public final class Decision {
    public final Point3 move;
    public final Stance attack;
    public final boolean useSuper;
    public final boolean useGadget;
    public final boolean useHyper;

    public Decision(Point3 move, Stance attack, boolean useSuper, boolean useGadget, boolean useHyper) {
        // attack must be non-null, while move may be null.
        Intrinsics.checkNotNullParameter(attack, "attack");
        this.move = move;
        this.attack = attack;
        this.useSuper = useSuper;
        this.useGadget = useGadget;
        this.useHyper = useHyper;
    }

    /**
     * Bit 1 of flags drops move to null and bit 2 replaces attack with Stance.NONE; all three
     * booleans become false. Example: flags 3 gives move null and attack NONE.
     */
    public Decision(Point3 move, Stance attack, int flags) {
        this((flags & 1) != 0 ? null : move, (flags & 2) != 0 ? Stance.NONE : attack, false, false, false);
    }

    @Override
    public String toString() {
        return "Decision(move=" + this.move + ", attack=" + this.attack
                + ", useSuper=" + this.useSuper + ", useGadget=" + this.useGadget
                + ", useHyper=" + this.useHyper + ")";
    }

    @Override
    public int hashCode() {
        Point3 point = this.move;
        // A null move hashes as 0, which matches equals comparing move with a null-safe check.
        int hash = (point == null ? 0 : point.hashCode()) * 31;
        int result = HashUtils.combineBoolean(
                HashUtils.combineBoolean((this.attack.hashCode() + hash) * 31, 31, this.useSuper),
                31, this.useGadget);

        // useHyper's hash is added last, after the other fields were folded in with multiplier 31.
        return Boolean.hashCode(this.useHyper) + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Decision)) return false;

        Decision o = (Decision) other;

        if (!Intrinsics.areEqual(this.move, o.move)) return false;
        // attack is compared by reference.
        if (this.attack != o.attack) return false;
        if (this.useSuper != o.useSuper) return false;
        if (this.useGadget != o.useGadget) return false;
        if (this.useHyper != o.useHyper) return false;

        return true;
    }
}
