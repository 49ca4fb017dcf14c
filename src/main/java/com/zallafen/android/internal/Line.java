package com.zallafen.android.internal;

/**
 * A recognized line as the recognizer returns it, before BrawlerQueue.map converts it: its rotated
 * box, text, language tag and words.
 */
public final class Line {
    public Region startTime;
    public String label;
    public String tag;
    public RequestData[] parts;
}
