/*
 * Holds nine Plus feature switches, all off by default. FEATURE_NAMES lists the preference keys in
 * the same order as the boolean fields, and OptionToggleListener accepts only ids from that list
 * before storing a toggle. equals, hashCode and toString cover all nine flags.
 */
package com.zallafen.android.internal;

import java.util.List;

public final class PlusOptions {
    /**
     * Adding a feature means adding its key here plus a matching field, constructor parameter and
     * equals, hashCode and toString entries; a key absent from this list makes its toggle throw.
     */
    public static final List FEATURE_NAMES = ListFactory.listOf(new String[]{
            "enhanced_dodge", "npu", "fast_reaction", "bush_mode",
            "power_boxes", "predictive_aim", "auto_brawler",
            "idle_emotes", "gpu"
    });

    public final boolean enhancedDodge;
    public final boolean npu;
    public final boolean fastReaction;
    public final boolean bushMode;
    public final boolean powerBoxes;
    public final boolean predictiveAim;
    public final boolean autoBrawler;
    public final boolean idleEmotes;
    public final boolean gpu;

    /**
     * All nine flags false.
     */
    public PlusOptions() {
        this(false, false, false, false, false, false, false, false, false);
    }

    /**
     * Arguments are positional and all boolean, in FEATURE_NAMES order, so a swapped pair compiles
     * without error.
     */
    public PlusOptions(final boolean enhancedDodge, final boolean npu, final boolean fastReaction,
            final boolean bushMode, final boolean powerBoxes, final boolean predictiveAim,
            final boolean autoBrawler, final boolean idleEmotes, final boolean gpu) {
        this.enhancedDodge = enhancedDodge;
        this.npu = npu;
        this.fastReaction = fastReaction;
        this.bushMode = bushMode;
        this.powerBoxes = powerBoxes;
        this.predictiveAim = predictiveAim;
        this.autoBrawler = autoBrawler;
        this.idleEmotes = idleEmotes;
        this.gpu = gpu;
    }

    public final boolean getIdleEmotes() {
        return this.idleEmotes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlusOptions)) {
            return false;
        }
        PlusOptions plusOptions = (PlusOptions) other;
        // Comparison stops at the first differing flag.
        if (this.enhancedDodge != plusOptions.enhancedDodge) {
            return false;
        }
        if (this.npu != plusOptions.npu) {
            return false;
        }
        if (this.fastReaction != plusOptions.fastReaction) {
            return false;
        }
        if (this.bushMode != plusOptions.bushMode) {
            return false;
        }
        if (this.powerBoxes != plusOptions.powerBoxes) {
            return false;
        }
        if (this.predictiveAim != plusOptions.predictiveAim) {
            return false;
        }
        if (this.autoBrawler != plusOptions.autoBrawler) {
            return false;
        }
        if (this.idleEmotes != plusOptions.idleEmotes) {
            return false;
        }
        return this.gpu == plusOptions.gpu;
    }

    @Override
    public final int hashCode() {
        // Starts from Boolean.hashCode(enhancedDodge), which is 1231 for true and 1237 for false,
        // multiplies by 31 and folds in the next seven flags through HashUtils.combine; gpu is
        // added last without a further multiply.
        int h = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(
                HashUtils.combine(HashUtils.combine(Boolean.hashCode(this.enhancedDodge) * 31, 31, this.npu), 31,
                        this.fastReaction), 31, this.bushMode), 31, this.powerBoxes), 31, this.predictiveAim), 31,
                this.autoBrawler), 31, this.idleEmotes);
        return Boolean.hashCode(this.gpu) + h;
    }

    @Override
    public final String toString() {
        // Prints fields by their camelCase names, not the snake_case keys in FEATURE_NAMES.
        return "PlusOptions(enhancedDodge=" + this.enhancedDodge
                + ", npu=" + this.npu
                + ", fastReaction=" + this.fastReaction
                + ", bushMode=" + this.bushMode
                + ", powerBoxes=" + this.powerBoxes
                + ", predictiveAim=" + this.predictiveAim
                + ", autoBrawler=" + this.autoBrawler
                + ", idleEmotes=" + this.idleEmotes
                + ", gpu=" + this.gpu + ")";
    }
}
