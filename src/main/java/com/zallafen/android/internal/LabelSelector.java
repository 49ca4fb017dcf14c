/*
 * Returns the language tag with the highest confidence in a label list, or "und" when the list is
 * empty.
 */
package com.zallafen.android.internal;

import java.util.Iterator;

public abstract class LabelSelector {
    public static String topLabel(LabelScoreList labels) {
        Iterator iterator = labels.iterator();
        float maxConf = 0F;
        String topLang = "und";

        while (iterator.hasNext()) {
            LabelScore confidence = (LabelScore) iterator.next();
            // Only a strictly higher confidence replaces the choice, so ties keep the earlier
            // label, and labels at or below 0 never displace "und".
            if (!(maxConf >= confidence.getConfidence())) {
                maxConf = confidence.getConfidence();
                topLang = confidence.getLanguageTag();
            }
        }
        return topLang;
    }
}
