package com.zallafen.android.internal;

/** A match result read from the end screen: the outcome, the 0-based place (showdown only) and the screen state. */
public final class ParsedResult {
    public final MatchOutcome result;
    public final Integer place;
    public final String screen;

    public ParsedResult(MatchOutcome result, Integer place, String screen) {
        this.result = result;
        this.place = place;
        this.screen = screen;
    }
}
