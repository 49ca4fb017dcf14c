package com.zallafen.android.internal;

/**
 * Rewrites the last match-log row with the trophies read from the lobby: trophies after the match
 * (column 3), the change (column 4, moved by the same difference) and the trophy source (last
 * column, "ocr"). Null when the row is not a match row.
 */
public abstract class OcrCorrector {
    public static String correct(int trophies, String line) {
        String[] parts = line.split(",", -1);
        if (parts.length < 14) {
            return null;
        }
        Integer after = IntParser.parseOrNull(parts[3]);
        Integer change = IntParser.parseOrNull(parts[4]);
        if (after == null || change == null) {
            return null;
        }
        parts[3] = String.valueOf(trophies);
        parts[4] = String.valueOf(change + trophies - after);
        parts[parts.length - 1] = "ocr";
        return String.join(",", parts);
    }
}
