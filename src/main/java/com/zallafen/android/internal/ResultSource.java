/*
 * Declares a load returning a List and a create taking an Android Context.
 */
package com.zallafen.android.internal;

import android.content.Context;

import java.util.List;

public interface ResultSource {
    public List load();

    public Object create(Context context);
}
