/*
 * Looks up one row's title, subtitle and three icon views once and keeps them in fields, so a
 * caller reads these fields instead of repeating the lookups.
 */
package com.zallafen.android.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallafen.android.R;

public final class ItemViewHolder2 {

    public final ImageView editIcon;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final TextView subtitle;

    public final TextView title;

    public ItemViewHolder2(View view) {

        this.title = (TextView) view.findViewById(android.R.id.text1);

        TextView subtitleView = (TextView) view.findViewById(android.R.id.text2);

        this.subtitle = subtitleView;

        this.leftIcon = (ImageView) view.findViewById(android.R.id.icon1);

        this.rightIcon = (ImageView) view.findViewById(android.R.id.icon2);

        // The edit icon uses the app's own id, while the other four use platform ids. Any lookup
        // that finds nothing leaves its field null.
        this.editIcon = (ImageView) view.findViewById(R.id.edit_query);

    }

}
