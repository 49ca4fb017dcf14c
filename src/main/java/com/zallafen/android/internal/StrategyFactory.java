package com.zallafen.android.internal;

/** Maps the "strategy" setting to a play style; unknown names play "balanced". */
public abstract class StrategyFactory {
    public static Strategy forName(String name) {
        if ("aggressive".equals(name)) {
            return CombatStrategy.aggressive;
        }
        if ("follower".equals(name)) {
            return CombatStrategy.follower;
        }
        if ("showdown_survivor".equals(name)) {
            return CombatStrategy.showdownSurvivor;
        }
        // "balanced" moves with CombatMovePlanner (see CombatBot); the survivor strategy is its fallback.
        return new NamedStrategy("balanced", CombatStrategy.showdownSurvivor);
    }
}
