/*
 * Re-filters the choice list as a search field changes. Each edit trims the field's text and
 * passes that query, along with the full item list, adapter, list view, text view and index map,
 * to UiFactory.applyFilter. Only onTextChanged does any work; the other two callbacks are empty.
 */
package com.zallafen.android.internal;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class SearchTextWatcher2 implements TextWatcher {
    public final ValueHolder host;
    public final List items;
    public final ChoiceAdapter adapter;
    public final ListView listView;
    public final TextView textView;
    public final Map indexMap;

    public SearchTextWatcher2(ValueHolder host, List items, ChoiceAdapter adapter, ListView listView, TextView textView, Map indexMap) {
        super();
        this.host = host;
        this.items = items;
        this.adapter = adapter;
        this.listView = listView;
        this.textView = textView;
        this.indexMap = indexMap;
    }

    /**
     * Left empty, because filtering needs only the final text, which onTextChanged already
     * provides.
     */
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Re-filter the list with the trimmed query
        String query = StringUtils.trim(String.valueOf(text)).toString();
        // The whole trimmed text is sent on every change, and start, before and count are ignored.
        // Each edit therefore filters from the full items list rather than narrowing the previous
        // result.
        UiFactory.applyFilter(this.host, this.items, this.adapter, this.listView, this.textView, this.indexMap, query);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
