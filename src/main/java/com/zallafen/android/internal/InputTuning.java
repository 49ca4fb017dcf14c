package com.zallafen.android.internal;

/**
 * Gas avoidance settings (HeadingPicker). The nine mutable values are the gas_* preferences that
 * AppPreferences.loadGasParams writes; their initial values are the preference defaults.
 */
public final class InputTuning {
    public final double clearance;
    public final double bonus;
    /** Seconds after which a gas grid counts as outdated (gas boxes older than 1 s are not used either). */
    public final double staleAfter = 1.0d;
    /** Seconds between two heading changes that count as separate turns. */
    public final double minTurnInterval = 0.35d;
    public double headingWeight = 0.06d;
    public double switchDelay = 0.35d;
    public double lowFraction = 0.21d;
    public double enterThreshold = 0.14d;
    public double keepThreshold = 0.05d;
    public double highFraction = 1.0d;
    public double baseRadius = 3.0d;
    public double maxRadius = 4.0d;
    public double minOccupancy = 0.05d;

    /**
     * Only clearance and bonus are fixed here; the other fields stay mutable defaults.
     */
    public InputTuning(int flags) {
        clearance = 0.75d;
        bonus = 1.5d;
    }
}
