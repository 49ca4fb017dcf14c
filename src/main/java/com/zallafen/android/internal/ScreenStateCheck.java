/*
 * Wraps one screen test as a zero-argument Provider. It holds a detector, a captured frame and a
 * mode number, and get() runs the check picked by the mode against that frame. A match returns a
 * state label string and no match returns null. Most checks ask ScreenStateDetector for template
 * matches or ask its dialogDetector, an EvidenceMatcher, for evidence; a few check colour ratios
 * on cropped regions. Crops made with submat are released in finally blocks, so their native
 * memory is freed even when a check throws.
 */
package com.zallafen.android.internal;

import java.util.Iterator;
import java.util.Locale;

import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;

import kotlin.jvm.internal.Lambda;

public final class ScreenStateCheck extends Lambda implements Provider {
    public final Mat frame;
    public final int mode;
    public final ScreenStateDetector detector;

    /**
     * super(0) gives the Kotlin Lambda base an arity of zero, matching the argument-less get().
     */
    public ScreenStateCheck(ScreenStateDetector screenStateDetector, Mat mat, int mode) {
        super(0);
        this.mode = mode;
        this.detector = screenStateDetector;
        this.frame = mat;
    }

    @Override
    public final Object get() {
        // result stays null throughout and serves as the shared "no match" return value.
        int mode = this.mode;
        ScreenStateDetector screenStateDetector = this.detector;
        Mat mat = this.frame;
        String result = null;
        switch (mode) {
            case 0:
                // Either of two templates is enough for the brawler selection screen.
                if (ScreenStateDetector.isStateMatched(screenStateDetector, mat, "states/brawler_menu_heart.png", "brawler_menu_heart") || ScreenStateDetector.isStateMatched(screenStateDetector, mat, "states/brawler_menu_search.png", "brawler_menu_search")) {
                    result = "brawler_selection";
                }
                return result;
            case 1:
                // Mode 3 below also reports "shop", from different templates, so the label alone
                // does not tell which check fired.
                return !ScreenStateDetector.isStateMatched(screenStateDetector, mat, "states/powerpoint.png", "powerpoint") ? null : "shop";
            case 2:
                if (ScreenStateDetector.isStateMatched(screenStateDetector, mat, "states/close_popup.png", "close_popup")) {
                    result = "popup";
                }
                return result;
            case 3:
                if (!ScreenStateDetector.isStateMatched(screenStateDetector, mat, "states/brawl_pass_house.png", "brawl_pass_house") && !ScreenStateDetector.isStateMatched(screenStateDetector, mat, "states/go_back_arrow.png", "go_back_arrow")) {
                    return null;
                }
                return "shop";
            case 4:
                if (ScreenStateDetector.isStateMatched(screenStateDetector, mat, "states/prestige_continue.png", "prestige_continue")) {
                    result = "prestige_milestone";
                }
                return result;
            case 5: {
                // Without a configured star_drop region the check returns null without trying any
                // template.
                double[] region = screenStateDetector.loadRegion("star_drop");
                String starDrop = null;
                if (region != null) {
                    Iterator it = screenStateDetector.starDropNames.iterator();
                    String name = null;
                    while (it.hasNext()) {
                        String candidate = (String) it.next();
                        // Candidates are tried in list order and the first whose score is strictly
                        // above the state_confidence preference (0.75 by default) wins. Later
                        // names are not scored.
                        if (screenStateDetector.matchScore(mat, "star_drops/" + candidate, region) > Double.valueOf(AppPreferences.getFloat("state_confidence", 0.75f)).doubleValue()) {
                            name = candidate.toLowerCase(Locale.ROOT);
                            break;
                        }
                    }
                    if (name != null) {
                        // The lowercased name is classified by substring, in order. For example
                        // "Demonic_Drop" becomes "demonic_drop" and yields "star_drop_demonic"; a
                        // name matching none of the three gives "regular".
                        if (StringUtils.contains(name, "angelic", false)) {
                            starDrop = "angelic";
                        } else if (StringUtils.contains(name, "demonic", false)) {
                            starDrop = "demonic";
                        } else if (StringUtils.contains(name, "starr_nova", false)) {
                            starDrop = "starr_nova";
                        } else {
                            starDrop = "regular";
                        }
                    }
                }
                return starDrop != null ? "star_drop_".concat(starDrop) : result;
            }
            case 6:
                return ScreenStateDetector.isStateMatched(screenStateDetector, mat, "states/trophies_screen.png", "trophies_screen") ? "trophy_reward" : result;
            case 7:
                return screenStateDetector.dialogDetector.findRewardsClose(mat) != null ? "id_rewards" : result;
            case 8: {
                EvidenceMatcher evidenceMatcher = screenStateDetector.dialogDetector;
                boolean coins;
                // Coin evidence alone does not decide; the colour checks below must also pass.
                if (EvidenceMatcher.findEvidence(evidenceMatcher, mat, "screen_evidence_coins", 270.0d, new double[]{0.34d, 0.08d, 0.67d, 0.26d}, 0.9d, false, 0.0d, null, 2016) == null) {
                    coins = false;
                } else {
                    // Central crop at 30% across and 25% down, sized 40% by 53% of the frame. A
                    // 1000x500 frame gives Rect(300, 125, 400, 265).
                    Mat center = mat.submat(new Rect((int) (mat.cols() * 0.3d), (int) (mat.rows() * 0.25d), (int) (mat.cols() * 0.4d), (int) (mat.rows() * 0.53d)));
                    try {
                        // Both colour bands must be met: over 65% of the whole frame in the first
                        // range and over 14% of the central crop in the second.
                        coins = EvidenceMatcher.colorRatio(mat, new Scalar(100.0d, 110.0d, 100.0d), new Scalar(125.0d, 255.0d, 255.0d)) > 0.65d
                                && EvidenceMatcher.colorRatio(center, new Scalar(15.0d, 150.0d, 150.0d), new Scalar(40.0d, 255.0d, 255.0d)) > 0.14d;
                    } finally {
                        center.release();
                    }
                }
                // && binds tighter than ||, so the label is returned when the coin check passed,
                // or when both the daily-wins and the tap-reward evidence are found.
                return coins || EvidenceMatcher.findEvidence(evidenceMatcher, mat, "screen_evidence_daily_wins", 270.0d, new double[]{0.0d, 0.0d, 0.35d, 0.16d}, 0.9d, false, 0.0d, null, 2016) != null && EvidenceMatcher.findEvidence(evidenceMatcher, mat, "screen_evidence_tap_reward", 270.0d, new double[]{0.36d, 0.0d, 0.65d, 0.16d}, 0.83d, false, 0.0d, null, 2016) != null ? "daily_reward" : result;
            }
            case 9: {
                EvidenceMatcher evidenceMatcher = screenStateDetector.dialogDetector;
                if (EvidenceMatcher.findEvidence(evidenceMatcher, mat, "reward_received", 386.0d, new double[]{0.35398230088495575d, 0.14248704663212436d, 0.6489675516224189d, 0.31088082901554404d}, 0.9d, false, 0.0d, null, 1888) != null) {
                    // The strip is given in a 678x386 layout scaled to the frame. A 1356x772 frame
                    // gives Rect(60, 560, 1236, 180).
                    Mat strip = mat.submat(new Rect((int) (mat.cols() * 30.0d / 678), (int) (mat.rows() * 280.0d / 386), (int) (mat.cols() * 618.0d / 678), (int) (mat.rows() * 90.0d / 386)));
                    try {
                        // The buffer assumes three bytes per pixel; & 255 below turns Java's
                        // signed bytes back into 0 to 255.
                        byte[] pixels = new byte[strip.rows() * strip.cols() * 3];
                        strip.get(0, 0, pixels);
                        int pixelCount = strip.rows() * strip.cols();
                        // count pixels whose red channel clearly dominates (RGB order)
                        int redPixels = 0;
                        for (int p = 0; p < pixelCount; p++) {
                            int offset = p * 3;
                            double red = pixels[offset] & 255;
                            int green = pixels[offset + 1] & 255;
                            int blue = pixels[offset + 2] & 255;
                            // For example, R=150, G=120, B=100 counts, since 150 > 135 and 150 >
                            // 144.
                            if (red > blue * 1.35d && red > green * 1.2d) {
                                redPixels++;
                            }
                        }
                        // strip.total() equals pixelCount, so at least 90% of the strip must be
                        // red. A 1236x180 strip has 222480 pixels and needs 200232 red ones.
                        if (((double) redPixels) / strip.total() >= 0.9d) {
                            return "reward_received";
                        }
                    } finally {
                        strip.release();
                    }
                }
                return result;
            }
            case 10: {
                EvidenceMatcher evidenceMatcher = screenStateDetector.dialogDetector;
                return EvidenceMatcher.findEvidence(evidenceMatcher, mat, "reward_choice", 360.0d, new double[]{0.2109375d, 0.027777777777777776d, 0.7890625d, 0.18055555555555555d}, 0.85d, true, 0.0d, null, 1792) != null ? "brawler_choice" : result;
            }
            case 11:
                // Either the team panel's close button or the team_panel_ru template at 0.9
                // confidence marks the team panel.
                return (screenStateDetector.dialogDetector.findTeamPanelClose(mat) != null || screenStateDetector.isTemplateMatched(0.9d, "states/team_panel_ru.png", "brawler_menu_heart", mat)) ? "team_panel" : result;
            case 12: {
                String endResult = screenStateDetector.detectEndResult(mat);
                // A non-null end result X is reported as "end_X"; null falls through to null.
                return endResult != null ? "end_".concat(endResult) : result;
            }
            case 13:
                return screenStateDetector.isTemplateMatched(0.88d, "states/teams_remaining_ru.png", "match_result", mat) ? "match" : result;
            case 14: {
                // The lobby_menu template alone settles it. Otherwise a yellow button is required,
                // plus evidence of either lobby_menu_live or screen_evidence_menu in the top-right
                // strip.
                if (!ScreenStateDetector.isStateMatched(screenStateDetector, mat, "states/lobby_menu.png", "lobby_menu")) {
                    EvidenceMatcher evidenceMatcher = screenStateDetector.dialogDetector;
                    if (EvidenceMatcher.findYellowButton(mat) == null || EvidenceMatcher.findEvidence(evidenceMatcher, mat, "lobby_menu_live", 720.0d, new double[]{0.82d, 0.0d, 1.0d, 0.13d}, 0.9d, true, 0.0d, null, 1920) == null && EvidenceMatcher.findEvidence(evidenceMatcher, mat, "screen_evidence_menu", 199.0d, new double[]{0.82d, 0.0d, 1.0d, 0.13d}, 0.87d, false, 0.0d, null, 2016) == null) {
                        return result;
                    }
                }
                return "lobby";
            }
            default:
                // Reached for every mode outside 0 to 14, negative values included.
                return ScreenStateDetector.isStateMatched(screenStateDetector, mat, "states/exit_match_making.png", "exit_match_making") ? "match_making" : result;
        }
    }
}
