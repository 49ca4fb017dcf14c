/*
 * Feeds a dialog's list of string choices into a ListView. Each row shows a portrait, a display
 * name and a check mark, and tapping a row passes its item to picker and closes dialog through a
 * PickClickListener. Items are read from source.value on every call, so the list can be swapped
 * while the adapter lives. Rows are built once and then recycled through an ItemViewHolder kept in
 * the row's tag, and only the bind step runs again for each position.
 */
package com.zallafen.android.internal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChoiceAdapter extends BaseAdapter {
    public final ValueHolder source;
    public final Context context;
    /**
     * Compared by equals against each item; if it is null or not in the list, no row is marked.
     */
    public final String selectedItem;
    public final boolean localized;
    public final Function1 picker;
    public final Dialog dialog;

    public ChoiceAdapter(ValueHolder source, Context context, String selectedItem, boolean localized, Function1 picker, Dialog dialog) {
        super();
        this.source = source;
        this.context = context;
        this.selectedItem = selectedItem;
        this.localized = localized;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Casts source.value to List on each call, so a value of any other type fails here rather
        // than at construction.
        return ((List) this.source.value).size();
    }

    @Override
    public Object getItem(int position) {
        return (String) ((List) this.source.value).get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after the list is swapped the same id can refer to a different
        // item.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Object tag = convertView != null ? convertView.getTag() : null;
        // A convertView without an ItemViewHolder tag is treated as absent, and a fresh row is
        // built.
        ItemViewHolder holder = tag instanceof ItemViewHolder ? (ItemViewHolder) tag : null;
        Context ctx = this.context;
        if (holder == null) {
            LinearLayout rowLayout = UiFactory.createRow(ctx);
            rowLayout.setGravity(16);
            rowLayout.setPadding(UiBuilder.dp(ctx, 10), UiBuilder.dp(ctx, 8), UiBuilder.dp(ctx, 10), UiBuilder.dp(ctx, 8));
            rowLayout.setLayoutParams(new AbsListView.LayoutParams(-1, UiBuilder.dp(ctx, 68)));
            FrameLayout iconFrame = new FrameLayout(ctx);
            rowLayout.addView(iconFrame, new LinearLayout.LayoutParams(UiBuilder.dp(ctx, 42), UiBuilder.dp(ctx, 42)));
            TextView title = UiBuilder.createTextView(ctx, "", 15.0F, UiBuilder.TEXT_COLOR, true);
            title.setPadding(UiBuilder.dp(ctx, 14), 0, UiBuilder.dp(ctx, 8), 0);
            rowLayout.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0F));
            ImageView check = UiFactory.createIcon(ctx, "check", UiBuilder.ACCENT_COLOR, 22);
            rowLayout.addView(check);
            ItemViewHolder newHolder = new ItemViewHolder(rowLayout, iconFrame, title, check);
            // Tagging the row with its holder lets the next recycled call skip this block. The
            // returned view is always holder.row, which for a reused row is the convertView
            // itself.
            rowLayout.setTag(newHolder);
            holder = newHolder;
        }

        String item = (String) ((List) this.source.value).get(position);
        FrameLayout iconContainer = holder.iconContainer;
        // Clearing first keeps a recycled row from showing the previous item's portrait alongside
        // the new one.
        iconContainer.removeAllViews();
        iconContainer.addView(UiFactory.createPortrait(ctx, 42, item));
        String label = UiFactory.displayName(item);
        holder.titleView.setText(label);
        String selected = this.selectedItem;
        int checkVisibility;
        if (item.equals(selected)) {
            checkVisibility = 0;
        } else {
            checkVisibility = 4;
        }

        holder.checkView.setVisibility(checkVisibility);
        int backgroundColor;
        // The check, background, selected state and suffix all follow the same equals test. With
        // selectedItem equal to the item at position 3, only that row gets the card color and the
        // visible check; every other row gets 0 and the other visibility.
        if (item.equals(this.selectedItem)) {
            backgroundColor = UiBuilder.CARD_COLOR;
        } else {
            backgroundColor = 0;
        }

        RippleDrawable ripple = UiFactory.createRipple(ctx, backgroundColor, 14);
        LinearLayout row = holder.row;
        row.setBackground(ripple);
        row.setSelected(item.equals(this.selectedItem));
        label = UiFactory.displayName(item);
        // Accessibility suffix marks the currently selected entry
        String suffix;
        if (item.equals(this.selectedItem)) {
            if (this.localized) {
                suffix = ", \u0432\u044b\u0431\u0440\u0430\u043d";
            } else {
                suffix = ", selected";
            }
        } else {
            suffix = "";
        }

        row.setContentDescription(label.concat(suffix));
        // A new listener on each bind ties the click to this position's item, so a recycled row
        // never picks the item it showed before.
        PickClickListener listener = new PickClickListener(this.picker, item, this.dialog);
        row.setOnClickListener(listener);
        return row;
    }
}
