/*
 * Forwards focus changes to the SearchView's stored focus listener, reporting the SearchView
 * itself as the view that changed focus.
 */
package com.zallafen.android.internal;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchViewFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchView searchView = this.searchView;
        View.OnFocusChangeListener onFocusChangeListener = searchView.I0I5oL;
        if (onFocusChangeListener != null) {
            // Nothing is forwarded while the stored listener is null.
            onFocusChangeListener.onFocusChange(searchView, hasFocus);
        }
    }
}
