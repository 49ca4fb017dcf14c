package com.zallafen.android.internal;

import java.util.List;

import org.opencv.core.Rect;

/**
 * The rows of the open brawler-sort menu and the text read in each row, in the same order.
 */
public final class BrawlerMenu {
    public final List<Rect> rows;
    public final List<String> texts;

    public BrawlerMenu(List<Rect> rows, List<String> texts) {
        this.rows = rows;
        this.texts = texts;
    }

    /** The first row whose text names the sort mode, or null. */
    public final Rect findMatchRect(String sort) {
        for (int i = 0; i < rows.size() && i < texts.size(); i++) {
            if (SortModes.matchesSortMode(sort, texts.get(i))) {
                return rows.get(i);
            }
        }
        return null;
    }
}
