package com.zallafen.android.internal;

import android.graphics.Rect;

import java.util.List;

/**
 * A recognised text element as the recognizer returns it, before BotEngine.map converts it.
 */
public final class RequestData {
    public String name;
    public Rect bounds;
    public List extras;
}
