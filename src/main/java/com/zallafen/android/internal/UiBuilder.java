/*
 * Builds the app's dark-themed views in code. It provides a fixed colour palette, dp-to-pixel
 * conversion, styled text views, rounded backgrounds, a header block, and a navigation frame with
 * five tabs. Each builder works only from the Context it is given and the static colours. The
 * frame reads the language preference and the screen configuration each time it is called, so it
 * has to be rebuilt for changes to show. Tab clicks are passed back through the supplied function
 * as the tab's key.
 */
package com.zallafen.android.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UiBuilder {
    public static final UiBuilder INSTANCE = new UiBuilder();
    public static final int BACKGROUND_COLOR = Color.parseColor("#0C1015");
    public static final int SURFACE_COLOR = Color.parseColor("#161C25");
    public static final int CARD_COLOR = Color.parseColor("#202936");
    public static final int BORDER_COLOR = Color.parseColor("#2A3543");
    public static final int TEXT_COLOR = Color.parseColor("#F2F5F0");
    public static final int MUTED_TEXT_COLOR = Color.parseColor("#A2AFBF");
    public static final int ACCENT_COLOR = Color.parseColor("#C4FF52");
    public static final int ACCENT_BACKGROUND_COLOR = Color.parseColor("#152006");

    /** Converts density-independent pixels to pixels, rounded to the nearest pixel. */
    public static final int dp(Context context, int value) {
        Intrinsics.checkNotNullParameter(context, "a");
        // Adding 0.5 before truncating rounds a positive result half up. For example, 2dp at
        // density 2.75 gives 5.5 + 0.5 = 6.0, so 6px, and 3dp gives 8.25 + 0.5 = 8.75, so 8px.
        return (int) ((value * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static LinearLayout createHeader(Context context, String title, String subtitle) {
        Intrinsics.checkNotNullParameter(context, "a");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        LinearLayout header = UiFactory.createColumn(context);
        // The header has 8dp of padding above and 24dp below, separating it from the content under
        // it.
        header.setPadding(0, dp(context, 8), 0, dp(context, 24));
        TextView brandView = createTextView(context, "ZALLAFEN / 1.1.5", 10.0f, ACCENT_COLOR, true);
        brandView.setLetterSpacing(0.15f);
        header.addView(brandView);
        // Screens narrower than 380dp get a 27sp title instead of 30sp.
        TextView titleView = createTextView(context, title, context.getResources().getConfiguration().screenWidthDp < 380 ? 27.0f : 30.0f, TEXT_COLOR, true);
        titleView.setPadding(0, dp(context, 12), 0, dp(context, 9));
        titleView.setLineSpacing(dp(context, 2), 1.0f);
        header.addView(titleView);
        TextView subtitleView = createTextView(context, subtitle, 13.0f, MUTED_TEXT_COLOR, false);
        subtitleView.setLineSpacing(dp(context, 3), 1.0f);
        header.addView(subtitleView);
        return header;
    }

    public static TextView createTextView(Context context, String text, float textSize, int color, boolean medium) {
        Intrinsics.checkNotNullParameter(context, "a");
        Intrinsics.checkNotNullParameter(text, "s");
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(color);
        // Style 0 is Typeface.NORMAL. The medium weight comes from the font family name, not from
        // a bold style.
        textView.setTypeface(Typeface.create(medium ? "sans-serif-medium" : "sans-serif", 0));
        // Dropping the font's extra top and bottom padding lets callers' explicit paddings and
        // line spacing decide the spacing.
        textView.setIncludeFontPadding(false);
        return textView;
    }

    public static GradientDrawable createRoundedBackground(Context context, int color, int cornerRadiusDp, boolean bordered) {
        Intrinsics.checkNotNullParameter(context, "a");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(dp(context, cornerRadiusDp));
        if (bordered) {
            // Only bordered backgrounds get the 1dp stroke in BORDER_COLOR.
            gradientDrawable.setStroke(dp(context, 1), BORDER_COLOR);
        }
        return gradientDrawable;
    }

    /**
     * Wraps the content in a frame with navigation tabs: a side bar on wide screens,
     * a bottom bar otherwise.
     */
    public final LinearLayout createNavigationFrame(Context context, final String selected, final Function1 transformer, View content) {
        int wide;
        int compact;
        Intrinsics.checkNotNullParameter(context, "a");
        Intrinsics.checkNotNullParameter(selected, "selected");
        Intrinsics.checkNotNullParameter(content, "content");
        // A panel wraps the activity (or the overlay service) that shows it.
        Context owner = context instanceof BasePanel ? ((BasePanel) context).getBaseContext() : context;
        // Only an Activity has its status and navigation bar colours set. Other contexts keep
        // theirs.
        boolean isActivity = owner instanceof Activity;
        if (isActivity) {
            Window window = ((Activity) owner).getWindow();
            window.setStatusBarColor(BACKGROUND_COLOR);
            window.setNavigationBarColor(BACKGROUND_COLOR);
        }
        // Screens at least 600dp wide get a side bar; narrower ones get a bottom bar.
        if (context.getResources().getConfiguration().screenWidthDp >= 600) {
            wide = 1;
        } else {
            wide = 0;
        }
        final boolean russian = AppPreferences.getLanguage().equals("ru");
        LinearLayout root = new LinearLayout(context);
        // LinearLayout's HORIZONTAL is 0 and VERTICAL is 1. Wide mode therefore lays out the root
        // horizontally (bar beside content) and the bar vertically. Narrow mode does the reverse.
        root.setOrientation(wide ^ 1);
        root.setBackgroundColor(BACKGROUND_COLOR);
        LinearLayout navigationBar = new LinearLayout(context);
        navigationBar.setOrientation(wide);
        navigationBar.setPadding(dp(context, wide != 0 ? 12 : 6), dp(context, wide != 0 ? 24 : 8), dp(context, wide != 0 ? 12 : 6), dp(context, wide != 0 ? 12 : 8));
        navigationBar.setBackgroundColor(BACKGROUND_COLOR);
        navigationBar.setBaselineAligned(false);
        // The brand and platform labels appear only in the side bar.
        if (wide != 0) {
            TextView brandView = createTextView(context, "zallaFen", 22.0f, TEXT_COLOR, true);
            int mutedColor = MUTED_TEXT_COLOR;
            brandView.setPadding(dp(context, 10), 0, 0, dp(context, 6));
            navigationBar.addView(brandView);
            TextView platformView = createTextView(context, "ANDROID / 1.1.5", 9.0f, mutedColor, false);
            platformView.setLetterSpacing(0.1f);
            platformView.setPadding(dp(context, 10), 0, 0, dp(context, 28));
            navigationBar.addView(platformView);
        }
        // Keys and titles are matched by index, so both lists must keep the same order and length.
        final List tabKeys = CollectionsKt.listOf((Object[]) new String[]{"devices", "queue", "statistics", "settings", "log"});
        final List tabTitles = russian ? CollectionsKt.listOf((Object[]) new String[]{"Главная", "Очередь", "Статистика", "Настройки", "Журнал"}) : CollectionsKt.listOf((Object[]) new String[]{"Home", "Queue", "Statistics", "Settings", "Log"});
        // Short labels are used only for the bottom bar, and only when the screen is under 360dp
        // wide or the font scale is above 1.1.
        if (wide == 0 && (context.getResources().getConfiguration().screenWidthDp < 360 || context.getResources().getConfiguration().fontScale > 1.1f)) {
            compact = 1;
        } else {
            compact = 0;
        }
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(wide);
        int index = 0;
        for (Object obj : tabKeys) {
            int nextIndex = index + 1;
            // This stops the counter if it ever wraps past Integer.MAX_VALUE into negatives.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            final String tabKey = (String) obj;
            final boolean isSelected = Intrinsics.areEqual(tabKey, selected);
            final LinearLayout tab = new LinearLayout(context);
            int mutedColor = MUTED_TEXT_COLOR;
            tab.setOrientation(wide ^ 1);
            // Gravity 17 is Gravity.CENTER.
            tab.setGravity(17);
            tab.setMinimumHeight(dp(context, 56));
            // Unselected tabs get colour 0, which is fully transparent, so only the selected tab
            // shows a card.
            tab.setBackground(createRoundedBackground(context, isSelected ? CARD_COLOR : 0, 16, false));
            tab.setSelected(isSelected);
            StringBuilder sb = new StringBuilder();
            sb.append(tabTitles.get(index));
            // Screen readers hear the title, followed by a localized "selected" suffix on the
            // current tab.
            sb.append(isSelected ? russian ? ", выбрано" : ", selected" : "");
            tab.setContentDescription(sb.toString());
            tab.setFocusable(true);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Clicking the tab that is already selected does nothing. Any other tab passes
                    // its key to the callback.
                    if (!isSelected) {
                        transformer.invoke(tabKey);
                    }
                }
            });
            // The devices tab uses the "home" icon. Every other tab uses its own key as the icon
            // name.
            String iconName = Intrinsics.areEqual(tabKey, "devices") ? "home" : tabKey;
            tab.addView(UiFactory.createIcon(context, iconName, isSelected ? ACCENT_COLOR : mutedColor, 21));
            String label = (String) tabTitles.get(index);
            // In compact mode only statistics and settings get short labels. The English settings
            // label stays "Settings".
            if (compact != 0) {
                if (Intrinsics.areEqual(tabKey, "statistics")) {
                    label = russian ? "Статы" : "Stats";
                } else if (Intrinsics.areEqual(tabKey, "settings")) {
                    label = russian ? "Настр." : "Settings";
                }
            }
            // Labels are 12sp in the side bar and 9sp in the bottom bar. The selected label uses
            // the accent colour and the medium weight.
            TextView labelView = createTextView(context, label, wide != 0 ? 12.0f : 9.0f, isSelected ? ACCENT_COLOR : mutedColor, isSelected);
            labelView.setGravity(17);
            labelView.setMaxLines(1);
            // In the side bar the label sits to the right of the icon, padded 12dp on its left. In
            // the bottom bar it sits below the icon, padded 6dp on top.
            labelView.setPadding(wide != 0 ? dp(context, 12) : 0, wide != 0 ? 0 : dp(context, 6), 0, 0);
            tab.addView(labelView);
            // In the side bar a tab fills the width at 54dp high (-1 is MATCH_PARENT). In the
            // bottom bar, zero width with weight 1 shares the width equally among the five tabs,
            // each 58dp high.
            LinearLayout.LayoutParams layoutParams = wide != 0 ? new LinearLayout.LayoutParams(-1, dp(context, 54)) : new LinearLayout.LayoutParams(0, dp(context, 58), 1.0f);
            if (wide != 0) {
                layoutParams.bottomMargin = dp(context, 8);
            } else {
                layoutParams.setMargins(dp(context, 2), 0, dp(context, 2), 0);
            }
            tabs.addView(tab, layoutParams);
            index = nextIndex;
        }
        if (wide != 0) {
            // In the side bar the tabs scroll and take the height left under the brand labels, so
            // they stay reachable on short screens.
            ScrollView scrollView = new ScrollView(context);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.addView(tabs);
            navigationBar.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        } else {
            navigationBar.addView(tabs, new LinearLayout.LayoutParams(-1, -2));
        }
        if (wide != 0) {
            // The side bar is a fixed 174dp wide, and the content takes the rest of the width. In
            // narrow mode the content is weighted to fill the height above a 1dp divider, and the
            // bar below it wraps its height.
            root.addView(navigationBar, new LinearLayout.LayoutParams(dp(context, 174), -1));
            root.addView(content, new LinearLayout.LayoutParams(0, -1, 1.0f));
        } else {
            root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1.0f));
            View divider = new View(context);
            divider.setBackgroundColor(BORDER_COLOR);
            root.addView(divider, new LinearLayout.LayoutParams(-1, dp(context, 1)));
            root.addView(navigationBar, new LinearLayout.LayoutParams(-1, -2));
        }
        return root;
    }
}
