/*
 * Immutable description of what the bot does on one step: movement, attack stance, ability use,
 * gas escape and death flags, and an optional aim point. The constructor takes a bit mask that
 * resets optional arguments to defaults. equals, hashCode and toString compare, hash and print all
 * eight fields.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public final class PlayAction {
    public final boolean dead;
    public final boolean gasEscape;
    public final boolean useGadget;
    public final boolean useHyper;
    public final boolean useSuper;
    public final Point3 aim;
    public final Stance attack;
    public final Point3 move;

    /**
     * kind is a mask, not a type code; bits 1 and 2 are never read, so move and attack are always
     * taken as passed.
     */
    public PlayAction(Point3 move, Stance attack, boolean useSuper, boolean useGadget, boolean useHyper,
            boolean gasEscape, boolean dead, Point3 aim, int kind) {
        // attack must not be null; move may be, and equals and hashCode handle a null move.
        Intrinsics.checkNotNullParameter(attack, "attack");

        // Set bits in the mask replace the matching optional arguments with their defaults
        boolean useSuper2 = (kind & 4) != 0 ? false : useSuper;
        boolean useGadget2 = (kind & 8) != 0 ? false : useGadget;
        boolean useHyper2 = (kind & 16) != 0 ? false : useHyper;
        boolean gasEscape2 = (kind & 32) != 0 ? false : gasEscape;
        boolean dead2 = (kind & 64) != 0 ? false : dead;
        // E.g. kind 132 (4 + 128) forces useSuper false and aim null while the other flags keep
        // the passed values; kind 0 keeps every argument.
        Point3 aim2 = (kind & 128) != 0 ? null : aim;

        this.move = move;
        this.attack = attack;
        this.useSuper = useSuper2;
        this.useGadget = useGadget2;
        this.useHyper = useHyper2;
        this.gasEscape = gasEscape2;
        this.dead = dead2;
        this.aim = aim2;
    }

    public final boolean getDead() {
        return this.dead;
    }

    public final boolean getGasEscape() {
        return this.gasEscape;
    }

    public final boolean getUseGadget() {
        return this.useGadget;
    }

    public final boolean getUseHyper() {
        return this.useHyper;
    }

    public final boolean getUseSuper() {
        return this.useSuper;
    }

    /** Whether the attack button or an ability is used on this step. */
    public final boolean hasAction() {
        // gasEscape and dead do not count, and move is ignored, so a step that only moves returns
        // false.
        return this.attack != Stance.NONE || this.useSuper || this.useGadget || this.useHyper;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayAction)) {
            return false;
        }
        // Fields are compared in constructor order; move and aim use null-tolerant equality.
        PlayAction action = (PlayAction) other;
        if (!Intrinsics.areEqual(this.move, action.move)) {
            return false;
        }
        if (this.attack != action.attack) {
            return false;
        }
        if (this.useSuper != action.useSuper) {
            return false;
        }
        if (this.useGadget != action.useGadget) {
            return false;
        }
        if (this.useHyper != action.useHyper) {
            return false;
        }
        if (this.gasEscape != action.gasEscape) {
            return false;
        }
        if (this.dead != action.dead) {
            return false;
        }
        return Intrinsics.areEqual(this.aim, action.aim);
    }

    @Override
    public final int hashCode() {
        Point3 point = this.move;
        // Follows the same field order as equals with a multiplier of 31, counting a null move or
        // aim as 0, so equal actions hash alike.
        int hash = (point == null ? 0 : point.hashCode()) * 31;
        int h = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(
                (this.attack.hashCode() + hash) * 31, 31, this.useSuper), 31, this.useGadget), 31, this.useHyper),
                31, this.gasEscape), 31, this.dead);
        Point3 aimPoint = this.aim;
        return h + (aimPoint != null ? aimPoint.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PlayAction(move=" + this.move + ", attack=" + this.attack + ", useSuper=" + this.useSuper
                + ", useGadget=" + this.useGadget + ", useHyper=" + this.useHyper + ", gasEscape=" + this.gasEscape
                + ", dead=" + this.dead + ", aim=" + this.aim + ")";
    }
}
