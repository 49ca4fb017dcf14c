package com.zallafen.android.internal;

/** The result of one match; BotController switches on the ordinal (0 victory, 1 draw, 2 defeat). */
public enum MatchOutcome {
    VICTORY("victory"),
    DRAW("draw"),
    DEFEAT("defeat");

    /** The name written to the match log. */
    public final String label;

    MatchOutcome(String label) {
        this.label = label;
    }
}
