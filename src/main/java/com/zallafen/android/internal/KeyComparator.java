package com.zallafen.android.internal;

import java.util.Comparator;

import org.json.JSONObject;
import org.opencv.core.Rect;

/**
 * Orders items by one key chosen by keyKind. Items are cast to the type that keyKind implies.
 */
public final class KeyComparator implements Comparator {
    public final int keyKind;

    public KeyComparator(int keyKind) {
        this.keyKind = keyKind;
    }

    /** The count a queue entry is pushed on: its "trophies" or "wins", as its "type" says. */
    private static int pushedCount(Object item) {
        JSONObject bot = (JSONObject) item;
        return bot.optInt(bot.optString("type", "trophies"));
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (keyKind) {
            // Menu cards (name, Rect): top row first.
            case 2:
                return Integer.compare(((Rect) ((ValuePair) a).second).y, ((Rect) ((ValuePair) b).second).y);
            // OCR words of one row: left to right.
            case 3:
                return Integer.compare(((OcrResult) a).box.x, ((OcrResult) b).box.x);
            // Crate boxes: largest first, so overlap suppression keeps the biggest.
            case 9:
                return Double.compare(((Box) b).area(), ((Box) a).area());
            // Headings: most clearance first.
            case 11:
                return Double.compare(((Choice) b).clearance, ((Choice) a).clearance);
            // Track matches (distance, index, track): nearest first.
            case 12:
                return Double.compare(((Number) ((BrawlerStats) a).first).doubleValue(), ((Number) ((BrawlerStats) b).first).doubleValue());
            // Queue entries: fewest pushed first.
            case 13:
                return Integer.compare(pushedCount(a), pushedCount(b));
            // Queue entries: most pushed first.
            default:
                return Integer.compare(pushedCount(b), pushedCount(a));
        }
    }
}
