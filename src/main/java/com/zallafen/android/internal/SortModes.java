package com.zallafen.android.internal;

/**
 * Matches the game's brawler-sort labels against the pick modes (lowest_trophies, lowest_level,
 * closest_to_rank, most_trophies, by_name), whose names spell the label.
 */
public abstract class SortModes {
    /** True when the recognized text contains the mode's label, ignoring case, spaces and punctuation. */
    public static boolean matchesSortMode(String sort, String text) {
        return TextNormalizer.normalizeKey(text).contains(TextNormalizer.normalizeKey(sort));
    }
}
