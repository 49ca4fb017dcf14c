package com.zallafen.android.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of a menu's visible items, each its title in the item layout.
 */
public final class MenuAdapter extends BaseAdapter {
    public final MenuBuilder menu;
    public final LayoutInflater inflater;
    public boolean forceShowIcon;
    public final int itemLayoutRes;

    public MenuAdapter(MenuBuilder menu, LayoutInflater inflater, boolean forceShowIcon, int itemLayoutRes) {
        this.menu = menu;
        this.inflater = inflater;
        this.forceShowIcon = forceShowIcon;
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public int getCount() {
        return menu.getVisibleItems().size();
    }

    @Override
    public Object getItem(int position) {
        return menu.getVisibleItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(itemLayoutRes, parent, false);
        TextView title = row.findViewById(android.R.id.title);
        title.setText(menu.getVisibleItems().get(position).getTitle());
        return row;
    }
}
