package com.zallafen.android.internal;

/**
 * Which menu-model detection stands for the screen when several are visible (ScreenDetector.labels
 * ids): a button that closes or confirms what covers the screen first, then the lobby's play
 * button and the brawler choice, then everything else (rewards, currencies, titles).
 */
public abstract class ScreenPriority {
    public static int priorityOf(int classId) {
        switch (classId) {
            case 0:  // claim
            case 1:  // close
            case 2:  // reload
            case 3:  // try_again
            case 5:  // exit_to_lobby
            case 8:  // back_to_lobby
            case 23: // continue
                return 3;
            case 4:  // play
            case 9:  // select_brawler
            case 25: // brawlers
            case 29: // choose_brawler
                return 2;
            default:
                return 1;
        }
    }
}
