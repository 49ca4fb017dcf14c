/*
 * Builds and rebuilds a settings screen for an ordered queue of brawlers, each with a trophy or
 * win target, plus controls for how brawlers are picked and rotated. Every rebuild reads the
 * current values from AppPreferences and the saved queue from BrawlerQueue, creates a fresh view
 * tree and hands it to the host through a navigation frame. Edits are handled by the small
 * listener objects created here, which receive this screen, the queue index or the entry's JSON.
 * showTargetDialog opens the add or edit dialog and passes mutable holders to its listeners so
 * they share the chosen brawler and goal type. The pause and show hooks start or stop the floating
 * overlay service.
 */
package com.zallafen.android.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallafen.android.XlamApp;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class QueueScreen extends BasePanel {
    public static final int STABLE;

    static {
        STABLE = 0;
    }

    public QueueScreen(Context context, ScreenHost host) {
        super(context, host);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(host, "host");
    }

    @Override
    public final void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The intent is stored before preferences are loaded and the screen is built, because
        // buildQueueScreen reads preferences throughout.
        this.intent = intent;
        AppPreferences.initPrefs(this);
        buildQueueScreen();
    }

    @Override
    public final void refreshContent() {
        // Nothing is patched in place: the whole view tree is built again from the stored
        // preferences and queue, so any change made elsewhere shows up.
        buildQueueScreen();
    }

    @Override
    public final void onPausePanel() {
        // While the floating panel is open, pausing leaves the overlay alone.
        if (XlamApp.ready) {
            return;
        }
        // The overlay starts only if all three hold: the "overlay" preference (true when unset), a
        // running capture service, and the system permission to draw over other apps.
        if (AppPreferences.getBoolean("overlay", true) && CaptureController.isServiceRunning() && Settings.canDrawOverlays(this)) {
            OverlayServiceControl.startOverlay(this);
        }
    }

    @Override
    public final void onShowPanel() {
        // While the floating panel is open, showing this screen leaves the overlay running.
        if (XlamApp.ready) {
            return;
        }
        // Showing the screen removes the overlay that onPausePanel may have started.
        OverlayServiceControl.stopOverlay(this);
    }

    public final Spinner createBrawlerSpinner(List<String> options, int selectedIndex, Function1 onSelect) {
        // Mode 1 is Spinner.MODE_DROPDOWN, so choices open as a dropdown under the field rather
        // than in a dialog.
        Spinner spinner = new Spinner(this, null, android.R.attr.spinnerStyle, 1);
        spinner.setMinimumHeight(UiBuilder.dp(this, 54));
        spinner.setBackground(UiBuilder.createRoundedBackground(this, UiBuilder.CARD_COLOR, 14, true));
        spinner.setPadding(UiBuilder.dp(this, 10), 0, UiBuilder.dp(this, 8), 0);
        spinner.setAdapter(new StyledSpinnerAdapter(this, options, 1));
        // The index is clamped into range, so a -1 from indexOf (a stored value missing from the
        // key list) selects the first entry. An empty options list would make the range invalid
        // and throw, but every caller here passes a non-empty list.
        spinner.setSelection(RangesKt.coerceIn(selectedIndex, 0, CollectionsKt.getLastIndex(options)));
        // The flag is shared with the listener and is already true when the listener is attached,
        // so the listener sees it set when Android first reports the initial selection.
        FlagRef initialized = new FlagRef();
        initialized.value = true;
        spinner.setOnItemSelectedListener(new SpinnerSelect(initialized, onSelect, 1));
        return spinner;
    }

    public final void buildQueueScreen() {
        try {
            LinearLayout linearLayout = UiFactory.createColumn(this);
            linearLayout.setPadding(UiBuilder.dp(this, 20), UiBuilder.dp(this, 20), UiBuilder.dp(this, 20), UiBuilder.dp(this, 30));
            ScrollView scrollView = new ScrollView(this);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.addView(linearLayout);
            // The frame is built around the scroll view before any rows exist. Rows added to
            // linearLayout afterwards still appear, because that same layout object is already
            // inside the frame.
            LinearLayout linearLayoutCreateNavigationFrame = UiBuilder.INSTANCE.createNavigationFrame(this, "queue", new NavigateToTabCallback(this, 0), scrollView);
            // The frame is shown only while this panel is not closed.
            if (!this.closed) {
                this.host.showContent(this, linearLayoutCreateNavigationFrame);
            }
            linearLayout.addView(UiBuilder.createHeader(this, localize("Твой состав.", "Your lineup."), localize("Расставь бойцов, задай цели. Бот пройдёт очередь по порядку.", "Choose brawlers and targets. The bot follows your queue order.")));
            ViewGroup linearLayoutCreateCard = UiFactory.createCard(this);
            linearLayoutCreateCard.addView(UiBuilder.createTextView(this, localize("Как выбирать бойцов", "Brawler selection"), 14.0f, UiBuilder.TEXT_COLOR, true));
            linearLayoutCreateCard.addView(UiFactory.createSpacer(this, 12));
            // These keys are what is stored as the pick mode. The Russian and English label lists
            // on the next line must keep the same order and count, because the selected position
            // is looked up in this key list and ModeSelect receives it to map a position back to a
            // key.
            List<String> listOf = CollectionsKt.listOf("manual", "queue", "lowest_trophies", "lowest_level", "closest_to_rank", "most_trophies", "by_name");
            LinearLayout linearLayout2 = linearLayout;
            linearLayoutCreateCard.addView(createBrawlerSpinner(AppPreferences.getLanguage().equals("ru") ? CollectionsKt.listOf("Один выбранный боец", "Моя очередь", "Меньше всего трофеев", "Низкий уровень силы", "Ближе к новому рангу", "Больше всего трофеев", "По имени") : CollectionsKt.listOf("One selected brawler", "My queue", "Lowest trophies", "Lowest power level", "Closest to next rank", "Most trophies", "By name"), listOf.indexOf(AppPreferences.getPickMode()), new ModeSelect(listOf, this, 2)));
            // The explanatory note is added only when the stored pick mode is "queue".
            if (AppPreferences.getPickMode().equals("queue")) {
                TextView textViewCreateLabel = UiBuilder.createTextView(this, localize("Очередь сама выбирает бойцов. Закрепление здесь не используется; после лимита матчей бот переходит к следующему незавершённому бойцу.", "The queue selects brawlers automatically. Pins do not override it; after the match limit it moves to the next unfinished brawler."), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false);
                textViewCreateLabel.setPadding(0, UiBuilder.dp(this, 10), 0, 0);
                linearLayoutCreateCard.addView(textViewCreateLabel);
            }
            LinearLayout linearLayoutCreateColumn = UiFactory.createColumn(this);
            TextView textViewCreateLabel2 = UiBuilder.createTextView(this, localize("Закреплённый боец", "Locked brawler"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false);
            textViewCreateLabel2.setPadding(0, UiBuilder.dp(this, 16), 0, UiBuilder.dp(this, 8));
            linearLayoutCreateColumn.addView(textViewCreateLabel2);
            View viewCreateButton = UiFactory.createButton(this, StringChecks.isEmpty(AppPreferences.getLockedBrawler()) ? localize("Не закреплён · выбрать", "None · choose") : UiFactory.displayName(AppPreferences.getLockedBrawler()), false, new LockedBrawlerAction(this, 2));
            // In queue mode the lock button stays visible but is disabled and dimmed to 45%
            // opacity. The unlock button below is added only when a brawler is locked and the mode
            // is not queue.
            viewCreateButton.setEnabled(!AppPreferences.getPickMode().equals("queue"));
            viewCreateButton.setAlpha(viewCreateButton.isEnabled() ? 1.0f : 0.45f);
            linearLayoutCreateColumn.addView(viewCreateButton);
            if (!StringChecks.isEmpty(AppPreferences.getLockedBrawler()) && !AppPreferences.getPickMode().equals("queue")) {
                linearLayoutCreateColumn.addView(UiFactory.createButton(this, localize("Снять закрепление", "Unlock brawler"), false, new LockedBrawlerAction(this, 1)));
            }
            TextView textViewCreateLabel3 = UiBuilder.createTextView(this, localize("Матчей подряд на одном бойце", "Consecutive matches per brawler"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false);
            textViewCreateLabel3.setPadding(0, UiBuilder.dp(this, 16), 0, UiBuilder.dp(this, 8));
            linearLayoutCreateColumn.addView(textViewCreateLabel3);
            // The field starts with the stored switch_after_games value. SwitchAfterGamesWatcher
            // receives the field itself and this screen, so it can respond to each text change.
            EditText editTextCreateEditText = UiFactory.createEditText(this, String.valueOf(AppPreferences.getInt(7, "switch_after_games")), null, true);
            editTextCreateEditText.addTextChangedListener(new SwitchAfterGamesWatcher(editTextCreateEditText, this));
            linearLayoutCreateColumn.addView(editTextCreateEditText);
            TextView textViewCreateLabel4 = UiBuilder.createTextView(this, localize("Порядок прохождения", "Queue order"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false);
            textViewCreateLabel4.setPadding(0, UiBuilder.dp(this, 16), 0, UiBuilder.dp(this, 8));
            linearLayoutCreateColumn.addView(textViewCreateLabel4);
            List<String> listOf2 = CollectionsKt.listOf("in_order", "lowest_to_highest", "highest_to_lowest");
            // A stored play order missing from listOf2 gives index -1, which createBrawlerSpinner
            // clamps to the first choice, "in_order".
            linearLayoutCreateColumn.addView(createBrawlerSpinner(AppPreferences.getLanguage().equals("ru") ? CollectionsKt.listOf("Как в списке ниже", "От меньших трофеев к большим", "От больших трофеев к меньшим") : CollectionsKt.listOf("As listed below", "Lowest to highest trophies", "Highest to lowest trophies"), listOf2.indexOf(AppPreferences.getString("play_order", "in_order")), new ListSelect(1, listOf2)));
            // Visibility 8 is View.GONE, so the rotation options take no space until something
            // makes them visible. The button below receives this column for that purpose.
            linearLayoutCreateColumn.setVisibility(8);
            linearLayoutCreateCard.addView(UiFactory.createSpacer(this, 10));
            linearLayoutCreateCard.addView(UiFactory.createButton(this, localize("Параметры ротации", "Rotation options"), false, new PlusActionCall(3, linearLayoutCreateColumn)));
            linearLayoutCreateCard.addView(linearLayoutCreateColumn);
            linearLayout2.addView(linearLayoutCreateCard);
            List<JSONObject> listQueue = BrawlerQueue.INSTANCE.loadQueue();
            // The header count comes from the freshly loaded queue, e.g. "YOUR QUEUE · 3" for
            // three entries.
            TextView textViewCreateLabel5 = UiBuilder.createTextView(this, localize("БОЙЦЫ В ОЧЕРЕДИ", "YOUR QUEUE") + " · " + listQueue.size(), 10.0f, UiBuilder.MUTED_TEXT_COLOR, true);
            textViewCreateLabel5.setLetterSpacing(0.12f);
            textViewCreateLabel5.setPadding(UiBuilder.dp(this, 2), UiBuilder.dp(this, 8), 0, UiBuilder.dp(this, 14));
            linearLayout2.addView(textViewCreateLabel5);
            // For an empty queue a placeholder card is added. The loop below then adds no cards,
            // and only the add button follows.
            if (listQueue.isEmpty()) {
                ViewGroup linearLayoutCreateCard2 = UiFactory.createCard(this);
                linearLayoutCreateCard2.addView(UiFactory.createIcon(this, "queue", UiBuilder.ACCENT_COLOR, 42));
                linearLayoutCreateCard2.addView(UiFactory.createSpacer(this, 20));
                linearLayoutCreateCard2.addView(UiBuilder.createTextView(this, localize("Собери свою очередь", "Build your lineup"), 22.0f, UiBuilder.TEXT_COLOR, true));
                linearLayoutCreateCard2.addView(UiFactory.createSpacer(this, 10));
                linearLayoutCreateCard2.addView(UiBuilder.createTextView(this, localize("Добавь первого бойца и выбери, сколько трофеев или побед ему нужно.", "Add your first brawler and set a trophy or win target."), 13.0f, UiBuilder.MUTED_TEXT_COLOR, false));
                linearLayout2.addView(linearLayoutCreateCard2);
            }
            // i2 is the zero-based queue index used for moves, and i is the one-based number shown
            // to the user. The negative check throws if the counter has wrapped past
            // Integer.MAX_VALUE.
            int i2 = 0;
            for (Object obj : listQueue) {
                int i = i2 + 1;
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                JSONObject jSONObject = (JSONObject) obj;
                // getString throws JSONException when an entry has no "brawler" key. The catch at
                // the end rethrows it unchanged, so one broken entry stops the whole build.
                String string = jSONObject.getString("brawler");
                // The goal type names the JSON key that holds current progress: type "wins" reads
                // the "wins" field, and a missing type means "trophies". A missing push_until or
                // progress field reads as 0.
                String strOptString = jSONObject.optString("type", "trophies");
                int iOptInt = jSONObject.optInt("push_until");
                int iOptInt2 = jSONObject.optInt(strOptString);
                ViewGroup linearLayoutCreateCard3 = UiFactory.createCard(this);
                ViewGroup linearLayoutCreateRow = UiFactory.createRow(this);
                Intrinsics.checkNotNull(string);
                linearLayoutCreateRow.addView(UiFactory.createPortrait(this, 48, string));
                LinearLayout linearLayoutCreateColumn2 = UiFactory.createColumn(this);
                linearLayoutCreateColumn2.setPadding(UiBuilder.dp(this, 12), 0, 0, 0);
                linearLayoutCreateColumn2.addView(UiBuilder.createTextView(this, UiFactory.displayName(string), 18.0f, UiBuilder.TEXT_COLOR, true));
                linearLayoutCreateColumn2.addView(UiBuilder.createTextView(this, localize("Боец " + i, "Brawler " + i), 10.0f, UiBuilder.MUTED_TEXT_COLOR, false));
                // Width 0 with weight 1 lets the name column take all row space left over after
                // the portrait and badge. -2 is WRAP_CONTENT for the height.
                linearLayoutCreateRow.addView(linearLayoutCreateColumn2, new LinearLayout.LayoutParams(0, -2, 1.0f));
                String badge;
                // An entry counts as done once progress reaches the target, so a target of 0 is
                // always done. Otherwise the badge shows the one-based position: 3 becomes "03",
                // 12 stays "12", and 100 stays "100", since padding only fills up to two
                // characters.
                if (iOptInt2 >= iOptInt) {
                    badge = localize("Готово", "Done");
                } else {
                    // Queue position, left-padded with zeros to two digits.
                    String position = String.valueOf(i);
                    StringBuilder builder = new StringBuilder(2);
                    for (int padding = position.length(); padding < 2; padding++) {
                        builder.append('0');
                    }
                    builder.append(position);
                    badge = builder.toString();
                }
                linearLayoutCreateRow.addView(UiBuilder.createTextView(this, badge, 12.0f, UiBuilder.ACCENT_COLOR, true));
                linearLayoutCreateCard3.addView(linearLayoutCreateRow);
                linearLayoutCreateCard3.addView(UiFactory.createSpacer(this, 18));
                ViewGroup linearLayoutCreateRow2 = UiFactory.createRow(this);
                linearLayoutCreateRow2.addView(UiBuilder.createTextView(this, localize(Intrinsics.areEqual(strOptString, "wins") ? "Победы" : "Трофеи", Intrinsics.areEqual(strOptString, "wins") ? "Wins" : "Trophies"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false), new LinearLayout.LayoutParams(0, -2, 1.0f));
                linearLayoutCreateRow2.addView(UiBuilder.createTextView(this, iOptInt2 + " / " + iOptInt, 14.0f, UiBuilder.TEXT_COLOR, true));
                linearLayoutCreateCard3.addView(linearLayoutCreateRow2);
                ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(1000);
                // Progress is in tenths of a percent out of 1000. With 450 of 1000 the bar is at
                // 450, and with 1200 of 1000 it is clamped to 1000. The long multiply keeps large
                // counts from overflowing int before the division. A target of 0 or less shows a
                // full bar and also avoids dividing by zero.
                progressBar.setProgress(iOptInt > 0 ? RangesKt.coerceIn((int) ((long) iOptInt2 * 1000 / iOptInt), 0, 1000) : 1000);
                progressBar.setProgressTintList(ColorStateList.valueOf(UiBuilder.ACCENT_COLOR));
                progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(UiBuilder.CARD_COLOR));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, UiBuilder.dp(this, 5));
                layoutParams.topMargin = UiBuilder.dp(this, 12);
                layoutParams.bottomMargin = UiBuilder.dp(this, 14);
                linearLayoutCreateCard3.addView(progressBar, layoutParams);
                ViewGroup linearLayoutCreateRow3 = UiFactory.createRow(this);
                // Each pair holds an icon name and an index offset: -1 moves the entry up, and +1
                // moves it down.
                for (ValuePair componentEntry : CollectionsKt.listOf(new ValuePair("up", -1), new ValuePair("down", 1))) {
                    String str = (String) componentEntry.first;
                    int iIntValue = ((Number) componentEntry.second).intValue();
                    ImageButton imageButton = new ImageButton(this);
                    imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageButton.setImageDrawable(new IconDrawable(str, UiBuilder.MUTED_TEXT_COLOR));
                    imageButton.setContentDescription(localize(iIntValue < 0 ? "Поднять бойца" : "Опустить бойца", iIntValue < 0 ? "Move up" : "Move down"));
                    int size = listQueue.size();
                    int i3 = i2 + iIntValue;
                    // A move button is enabled only if the target index stays inside the queue. In
                    // a queue of 3, the first entry's up button (0 - 1 = -1) and the last entry's
                    // down button (2 + 1 = 3) are disabled and drawn at 30% opacity.
                    imageButton.setEnabled(i3 >= 0 && i3 < size);
                    imageButton.setAlpha(imageButton.isEnabled() ? 1.0f : 0.3f);
                    imageButton.setBackground(UiBuilder.createRoundedBackground(this, UiBuilder.CARD_COLOR, 12, false));
                    imageButton.setPadding(UiBuilder.dp(this, 14), UiBuilder.dp(this, 14), UiBuilder.dp(this, 14), UiBuilder.dp(this, 14));
                    // The listener captures the offset, the current index and this screen. Indexes
                    // are only valid for the queue as loaded in this build.
                    imageButton.setOnClickListener(new MoveBrawlerListener(iIntValue, i2, this));
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(UiBuilder.dp(this, 48), UiBuilder.dp(this, 48));
                    layoutParams2.rightMargin = UiBuilder.dp(this, 7);
                    linearLayoutCreateRow3.addView(imageButton, layoutParams2);
                }
                // The target button passes this entry's JSON object, so the edit works on the
                // loaded entry rather than an index.
                Button buttonCreateButton = UiFactory.createButton(this, localize("Цель", "Edit target"), false, new DialogDismissAction(this, jSONObject, 2));
                buttonCreateButton.setTextSize(12.0f);
                buttonCreateButton.setPadding(UiBuilder.dp(this, 10), UiBuilder.dp(this, 8), UiBuilder.dp(this, 10), UiBuilder.dp(this, 8));
                linearLayoutCreateRow3.addView(buttonCreateButton, new LinearLayout.LayoutParams(0, UiBuilder.dp(this, 48), 1.0f));
                ImageButton imageButton2 = new ImageButton(this);
                imageButton2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageButton2.setImageDrawable(new IconDrawable("close", Color.parseColor("#F0979D")));
                imageButton2.setBackground(UiBuilder.createRoundedBackground(this, UiBuilder.CARD_COLOR, 12, false));
                imageButton2.setPadding(UiBuilder.dp(this, 14), UiBuilder.dp(this, 14), UiBuilder.dp(this, 14), UiBuilder.dp(this, 14));
                imageButton2.setContentDescription(localize("Убрать " + UiFactory.displayName(string) + " из очереди", "Remove " + UiFactory.displayName(string) + " from queue"));
                // Removal is keyed by the brawler name, not by queue position.
                imageButton2.setOnClickListener(new RemoveBrawlerListener(this, string));
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(UiBuilder.dp(this, 48), UiBuilder.dp(this, 48));
                layoutParams3.leftMargin = UiBuilder.dp(this, 7);
                linearLayoutCreateRow3.addView(imageButton2, layoutParams3);
                linearLayoutCreateCard3.addView(linearLayoutCreateRow3);
                linearLayout2.addView(linearLayoutCreateCard3);
                i2 = i;
            }
            // LockedBrawlerAction is reused with different integer arguments: 0 for this add
            // button, and 1 and 2 for the unlock and lock buttons above.
            linearLayout2.addView(UiFactory.createButton(this, localize("+  Добавить бойца", "+  Add brawler"), true, new LockedBrawlerAction(this, 0)));
        } catch (Throwable throwable) {
            // Any failure while building, including checked JSON exceptions, is rethrown as is, so
            // no partial screen error is shown.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * With existing null the dialog adds a new entry: the brawler comes from
     * AppPreferences.getBrawler(), the goal is trophies and the target field starts at 1000.
     * Otherwise the entry's brawler, type and push_until prefill the dialog. The three ValueHolder
     * boxes are mutable cells shared by the listeners, so a change made by one (a new brawler, a
     * new goal type) is seen by the save action.
     */
    public static final void showTargetDialog(QueueScreen screen, JSONObject existing) {
        ValueHolder holder = new ValueHolder();
        holder.value = existing != null ? existing.optString("brawler") : null;
        String str = (String) holder.value;
        if (str == null) {
            str = AppPreferences.getBrawler();
        }
        holder.value = str;
        ValueHolder holder2 = new ValueHolder();
        holder2.value = existing != null ? existing.optString("type") : null;
        String str2 = (String) holder2.value;
        if (str2 == null) {
            str2 = "trophies";
        }
        holder2.value = str2;
        ValuePair componentEntryCreateDialog = UiFactory.createDialog(screen, localize(existing == null ? "Добавить бойца" : "Изменить цель", existing == null ? "Add a brawler" : "Edit target"), true);
        Dialog dialog = (Dialog) componentEntryCreateDialog.first;
        LinearLayout linearLayout = (LinearLayout) componentEntryCreateDialog.second;
        // holder3 is passed to ViewUpdateAction while still empty and filled with the button right
        // after it is created, because the button must exist before its own reference can be
        // stored. The action can reach the button only through the box.
        ValueHolder holder3 = new ValueHolder();
        Button buttonCreateButton = UiFactory.createButton(screen, UiFactory.displayName((String) holder.value), false, new ViewUpdateAction(screen, holder, holder3, 2));
        holder3.value = buttonCreateButton;
        linearLayout.addView(buttonCreateButton);
        linearLayout.addView(UiFactory.createSpacer(screen, 16));
        linearLayout.addView(UiBuilder.createTextView(screen, localize("Что набираем?", "Choose a goal"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false));
        linearLayout.addView(UiFactory.createSpacer(screen, 8));
        // The target field is created before the goal spinner, because MatchStep needs it: it
        // receives the goal holder, the existing entry and this field.
        EditText editTextCreateEditText = UiFactory.createEditText(screen, String.valueOf(existing != null ? existing.optInt("push_until") : 1000), null, true);
        // The spinner starts on "Wins" only when the goal is "wins". Any other value selects
        // "Trophies".
        linearLayout.addView(screen.createBrawlerSpinner(AppPreferences.getLanguage().equals("ru") ? CollectionsKt.listOf("Трофеи", "Победы") : CollectionsKt.listOf("Trophies", "Wins"), Intrinsics.areEqual((String) holder2.value, "wins") ? 1 : 0, new MatchStep(holder2, existing, editTextCreateEditText, 1)));
        linearLayout.addView(UiFactory.createSpacer(screen, 15));
        linearLayout.addView(UiBuilder.createTextView(screen, localize("Целевое количество", "Target amount"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false));
        linearLayout.addView(UiFactory.createSpacer(screen, 8));
        linearLayout.addView(editTextCreateEditText);
        linearLayout.addView(UiFactory.createSpacer(screen, 16));
        linearLayout.addView(UiBuilder.createTextView(screen, localize("Очередь сохраняется на телефоне. Добавление включает режим «Моя очередь».", "Saved on this device. Saving enables My queue mode."), 11.0f, UiBuilder.MUTED_TEXT_COLOR, false));
        linearLayout.addView(UiFactory.createSpacer(screen, 18));
        // The save action reads the typed target from the field and the brawler and goal from the
        // shared holders. It receives the dialog, so it can close it.
        linearLayout.addView(UiFactory.createButton(screen, localize("Сохранить цель", "Save target"), true, new QueueAddAction(editTextCreateEditText, screen, existing, holder, holder2, dialog)));
        // Initial focus goes to the container instead of the first focusable child, so the target
        // field does not start focused.
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.requestFocus();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // The size is set after show(). The dialog is as wide as the screen or 540 dp,
            // whichever is smaller, and its height wraps its content (-2).
            window.setLayout(Math.min(screen.getResources().getDisplayMetrics().widthPixels, UiBuilder.dp(screen, 540)), -2);
        }
    }

    public static String localize(String ru, String en) {
        // Only the exact language code "ru" picks the Russian text. Any other value, including an
        // unset one, gives English.
        return AppPreferences.getLanguage().equals("ru") ? ru : en;
    }

    // Rethrows checked exceptions (such as JSONException) unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original throwable passes through
        // unwrapped. The method never returns normally, which lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
