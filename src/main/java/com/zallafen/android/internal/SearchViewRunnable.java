/*
 * A Runnable that either invokes one SearchView method or clears the suggestion adapter's data,
 * depending on the action code.
 */
package com.zallafen.android.internal;

import androidx.appcompat.widget.SearchView;

public final class SearchViewRunnable implements Runnable {
    public final int action;
    public final SearchView searchView;

    public SearchViewRunnable(SearchView searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.searchView.I021OL();
                return;
            default:
                // Any action other than 0 takes this branch; data is cleared only when the adapter
                // is a SuggestionAdapter.
                SearchAdapter adapter = this.searchView.I0IiLo;
                if (adapter instanceof SuggestionAdapter) {
                    adapter.swapData(null);
                }
                return;
        }
    }
}
