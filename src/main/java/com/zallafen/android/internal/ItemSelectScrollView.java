/*
 * An abstract horizontal scroll view that also listens for item selection, built with no Context.
 */
package com.zallafen.android.internal;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class ItemSelectScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
    protected ItemSelectScrollView() {
        super(null);
    }
}
