package com.zallafen.android.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Widget factory for the screens built in code; texts, colours and rounded backgrounds come from
 * UiBuilder.
 */
public final class UiFactory {
    public static final UiFactory INSTANCE = new UiFactory();

    public static LinearLayout createColumn(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    public static LinearLayout createRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }

    /** A bordered surface-coloured column with padding and a gap below it. */
    public static LinearLayout createCard(Context context) {
        LinearLayout card = createColumn(context);
        card.setBackground(UiBuilder.createRoundedBackground(context, UiBuilder.SURFACE_COLOR, 18, true));
        card.setPadding(UiBuilder.dp(context, 18), UiBuilder.dp(context, 16), UiBuilder.dp(context, 18), UiBuilder.dp(context, 18));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = UiBuilder.dp(context, 14);
        card.setLayoutParams(params);
        return card;
    }

    public static View createSpacer(Context context, int heightDp) {
        View spacer = new View(context);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(-1, UiBuilder.dp(context, heightDp)));
        return spacer;
    }

    /** A rounded button; primary ones are filled with the accent colour. */
    public static Button createButton(Context context, String text, boolean primary, final Provider action) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(14.0f);
        button.setTextColor(primary ? UiBuilder.ACCENT_BACKGROUND_COLOR : UiBuilder.TEXT_COLOR);
        button.setBackground(UiBuilder.createRoundedBackground(context, primary ? UiBuilder.ACCENT_COLOR : UiBuilder.CARD_COLOR, 14, !primary));
        button.setStateListAnimator(null);
        button.setMinHeight(UiBuilder.dp(context, 50));
        button.setPadding(UiBuilder.dp(context, 16), UiBuilder.dp(context, 10), UiBuilder.dp(context, 16), UiBuilder.dp(context, 10));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                action.get();
            }
        });
        return button;
    }

    /** A single-line field; numeric ones take digits only. hint may be null. */
    public static EditText createEditText(Context context, String text, String hint, boolean numeric) {
        EditText field = new EditText(context);
        field.setText(text);
        if (hint != null) field.setHint(hint);
        field.setSingleLine(true);
        field.setTextColor(UiBuilder.TEXT_COLOR);
        field.setHintTextColor(UiBuilder.MUTED_TEXT_COLOR);
        field.setTextSize(15.0f);
        field.setBackground(UiBuilder.createRoundedBackground(context, UiBuilder.CARD_COLOR, 14, true));
        field.setPadding(UiBuilder.dp(context, 14), UiBuilder.dp(context, 12), UiBuilder.dp(context, 14), UiBuilder.dp(context, 12));
        if (numeric) field.setInputType(InputType.TYPE_CLASS_NUMBER);
        return field;
    }

    /** An IconDrawable (by name) in a sizeDp square. */
    public static ImageView createIcon(Context context, String name, int color, int sizeDp) {
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(new IconDrawable(name, color));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setLayoutParams(new LinearLayout.LayoutParams(UiBuilder.dp(context, sizeDp), UiBuilder.dp(context, sizeDp)));
        return icon;
    }

    /** A rounded background of color (0 for none) with a touch ripple. */
    public static RippleDrawable createRipple(Context context, int color, int radiusDp) {
        GradientDrawable content = color != 0 ? UiBuilder.createRoundedBackground(context, color, radiusDp, false) : null;
        GradientDrawable mask = UiBuilder.createRoundedBackground(context, Color.WHITE, radiusDp, false);
        return new RippleDrawable(ColorStateList.valueOf(Color.argb(48, 255, 255, 255)), content, mask);
    }

    /** A brawler id as shown: "el_primo" becomes "El Primo". */
    public static String displayName(String id) {
        return ListUtils.joinToString(Arrays.asList(id.split("_")), " ", null, null, TransformFunction.CAPITALIZE, 6);
    }

    /** A round badge with the brawler's initials, sizeDp across. */
    public static View createPortrait(Context context, int sizeDp, String id) {
        StringBuilder initials = new StringBuilder();
        for (String word : displayName(id).split(" ")) {
            if (word.length() > 0 && initials.length() < 2) initials.append(word.charAt(0));
        }
        TextView portrait = UiBuilder.createTextView(context, initials.toString(), sizeDp * 0.36f, UiBuilder.ACCENT_COLOR, true);
        portrait.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(UiBuilder.ACCENT_BACKGROUND_COLOR);
        circle.setStroke(UiBuilder.dp(context, 1), UiBuilder.BORDER_COLOR);
        portrait.setBackground(circle);
        portrait.setContentDescription(displayName(id));
        portrait.setLayoutParams(new ViewGroup.LayoutParams(UiBuilder.dp(context, sizeDp), UiBuilder.dp(context, sizeDp)));
        return portrait;
    }

    /**
     * A dialog with a title, a close button and an empty body column; first is the Dialog, second
     * the body. A scrollable body scrolls as one. The dialog is tracked by its panel so
     * dismissDialogs closes it, and in the floating panel it is an overlay window.
     */
    public static ValuePair createDialog(Context context, String title, boolean scrollable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = createColumn(context);
        root.setPadding(UiBuilder.dp(context, 20), UiBuilder.dp(context, 14), UiBuilder.dp(context, 20), UiBuilder.dp(context, 20));
        LinearLayout top = createRow(context);
        top.addView(UiBuilder.createTextView(context, title, 19.0f, UiBuilder.TEXT_COLOR, true), new LinearLayout.LayoutParams(0, -2, 1.0f));
        ImageButton close = new ImageButton(context);
        close.setImageDrawable(new IconDrawable("close", UiBuilder.MUTED_TEXT_COLOR));
        close.setScaleType(ImageView.ScaleType.FIT_CENTER);
        close.setBackground(null);
        close.setPadding(UiBuilder.dp(context, 12), UiBuilder.dp(context, 12), UiBuilder.dp(context, 12), UiBuilder.dp(context, 12));
        close.setContentDescription(AppPreferences.getLanguage().equals("ru") ? "Закрыть" : "Close");
        close.setOnClickListener(new ViewClickAction(dialog, 2));
        top.addView(close, new LinearLayout.LayoutParams(UiBuilder.dp(context, 44), UiBuilder.dp(context, 44)));
        root.addView(top);
        LinearLayout body = createColumn(context);
        body.setPadding(0, UiBuilder.dp(context, 10), 0, 0);
        if (scrollable) {
            ScrollView scroll = new ScrollView(context);
            scroll.setVerticalScrollBarEnabled(false);
            scroll.addView(body);
            root.addView(scroll);
        } else {
            root.addView(body);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(UiBuilder.createRoundedBackground(context, UiBuilder.SURFACE_COLOR, 20, true));
        }
        if (context instanceof BasePanel) {
            BasePanel panel = (BasePanel) context;
            panel.dialogs.add(dialog);
            if (window != null && !(panel.getBaseContext() instanceof Activity)) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
        }
        return new ValuePair(dialog, body);
    }

    /**
     * Opens the searchable brawler list; picking one closes the dialog and passes the id to
     * onPick.
     */
    public static void showBrawlerPicker(Context context, String current, Function1 onPick) {
        boolean russian = AppPreferences.getLanguage().equals("ru");
        List<String> items = new ArrayList<>(BrawlerConfigs.loadBrawlerCatalog(context).keySet());
        ValuePair entry = createDialog(context, russian ? "Выбор бойца" : "Choose a brawler", false);
        Dialog dialog = (Dialog) entry.first;
        LinearLayout body = (LinearLayout) entry.second;
        EditText search = createEditText(context, "", russian ? "Поиск бойца" : "Search brawlers", false);
        body.addView(search);
        TextView empty = UiBuilder.createTextView(context, russian ? "Ничего не найдено" : "Nothing found", 13.0f, UiBuilder.MUTED_TEXT_COLOR, false);
        empty.setPadding(0, UiBuilder.dp(context, 14), 0, 0);
        empty.setVisibility(View.GONE);
        body.addView(empty);
        ValueHolder shown = new ValueHolder();
        shown.value = items;
        ChoiceAdapter adapter = new ChoiceAdapter(shown, context, current, russian, onPick, dialog);
        ListView list = new ListView(context);
        list.setDivider(null);
        list.setAdapter(adapter);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, UiBuilder.dp(context, 420));
        listParams.topMargin = UiBuilder.dp(context, 10);
        body.addView(list, listParams);
        // Each id is searched by its display name and by the id itself.
        Map<String, String> searchText = new LinkedHashMap<>();
        for (String id : items) {
            searchText.put(id, displayName(id).toLowerCase(Locale.ROOT) + " " + id);
        }
        search.addTextChangedListener(new SearchTextWatcher2(shown, items, adapter, list, empty, searchText));
        int selected = items.indexOf(current);
        if (selected > 0) list.setSelection(selected);
        dialog.show();
    }

    /** Shows the items whose search text contains query (any case). */
    public static void applyFilter(ValueHolder shown, List items, ChoiceAdapter adapter, ListView list, TextView empty, Map searchText, String query) {
        String needle = query.toLowerCase(Locale.ROOT);
        List<String> matches = new ArrayList<>();
        for (Object item : items) {
            if (((String) searchText.get(item)).contains(needle)) matches.add((String) item);
        }
        shown.value = matches;
        adapter.notifyDataSetChanged();
        empty.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
        list.setSelection(0);
    }
}
