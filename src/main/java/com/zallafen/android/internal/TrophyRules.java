package com.zallafen.android.internal;

/**
 * Trophy change of a trio showdown result by 0-based place: 1st gains the win amount of the
 * trophy bracket plus the streak bonus below 2000, 2nd half of it, 3rd loses half the loss amount
 * and 4th the full loss. The brackets are those BotController uses for wins and losses.
 */
public abstract class TrophyRules {
    private static final int[] WIN_LIMITS = {1999, 2499, 2799, 2999, 3099};
    private static final int[] WIN_GAINS = {10, 8, 6, 4, 2, 1};
    private static final int[] LOSS_LIMITS = {49, 299, 599, 799, 999, 1099, 1199, 1299, 1499, 1799, 3999};
    private static final int[] LOSS_AMOUNTS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15};

    /** bonusPerWin scales the streak bonus (one trophy per win in the streak, at most 10). */
    public static int computeDelta(int trophies, int place, int streak, int bonusPerWin) {
        int win = WIN_GAINS[bracket(WIN_LIMITS, trophies)];
        int loss = LOSS_AMOUNTS[bracket(LOSS_LIMITS, trophies)];
        switch (place) {
            case 0:
                return win + (trophies < 2000 ? Math.max(0, Math.min(streak - 1, 10)) * bonusPerWin : 0);
            case 1:
                return (win + 1) / 2;
            case 2:
                return -(loss / 2);
            default:
                return -loss;
        }
    }

    private static int bracket(int[] limits, int trophies) {
        int index = 0;
        while (index < limits.length && trophies > limits[index]) {
            index++;
        }
        return index;
    }
}
