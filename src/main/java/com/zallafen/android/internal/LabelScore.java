package com.zallafen.android.internal;

/**
 * A recognized language and how sure the recognizer is of it.
 */
public final class LabelScore {
    private final String languageTag;
    private final float confidence;

    public LabelScore(String languageTag, float confidence) {
        this.languageTag = languageTag;
        this.confidence = confidence;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public float getConfidence() {
        return confidence;
    }
}
