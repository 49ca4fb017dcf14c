package com.zallafen.android.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.zallafen.android.MainActivity;
import com.zallafen.android.XlamApp;
import com.zallafen.android.control.XlamAccessibilityService;
import com.zallafen.android.service.CaptureService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen: tabs Home (setup checklist, start/stop, live status, brawler, play style),
 * Statistics, Settings and Log. It runs in MainActivity and in the overlay's floating panel.
 */
public final class MainScreen extends BasePanel {
    public static final int CAPTURE_REQUEST_CODE = 4202;
    public static final List<String> TAB_KEYS = Arrays.asList("devices", "statistics", "settings", "log");
    // Status card rows, in the order shown; each key is also the row's LocaleStrings title.
    public static final List<String> STATUS_KEYS = Arrays.asList("state", "brawler", "matches", "wins", "trophies", "per_hour", "fps", "gas_escapes", "last_error", "input");
    // Log lines that contain one of these count as problems.
    public static final List<String> PROBLEM_WORDS = Arrays.asList("fail", "error", "exception", "unavailable", "lost", "stalled", "denied", "missing", "crash", "no fresh frame");

    // The buttons that the calibration places, in the order it asks for them (LocaleStrings p_*).
    public static final List<String> CALIBRATION_POINTS = Arrays.asList("movement_joystick", "attack", "super", "gadget", "hypercharge", "proceed", "play_again", "continue_or_equip", "middle_got_it");

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ScheduledTask statusTicker = new ScheduledTask(6, this);
    public final PermissionHelper permissions = new PermissionHelper(this);
    public final int requestCode = 4203;
    public final int textColor = UiBuilder.TEXT_COLOR;
    public final int mutedColor = UiBuilder.MUTED_TEXT_COLOR;
    public final int cardColor = UiBuilder.CARD_COLOR;

    public int tabIndex;
    public boolean logsPending;
    public boolean showProblemsOnly;

    // Views of the current page that refreshStatus updates; null when that page is not shown.
    public Map<String, TextView> statusValues;
    public TextView statusBadge;
    public Button startButton;
    public TextView setupHint;
    public LinearLayout logPage;
    public TextView logView;
    public Object shownLastLine;
    public int shownLineCount = -1;
    // The calibration dialog's state: the point asked for, the points tapped so far and its views.
    public int calibrationStep;
    public Map<String, Object> calibrationPoints;
    public TextView calibrationPrompt;
    public ImageView calibrationImage;
    public View calibrationMarker;
    public Button calibrationNext;

    public MainScreen(Context context, ScreenHost host) {
        super(context, host);
    }

    @Override
    public final void handleIntent(Intent intent) {
        this.intent = intent;
        AppPreferences.initPrefs(this);
        int tab = intent.getIntExtra("tab", tabIndex);
        tabIndex = tab >= 0 && tab < TAB_KEYS.size() ? tab : 0;
    }

    @Override
    public final void refreshContent() {
        buildContent();
    }

    @Override
    public final void onShowPanel() {
        // Inside the overlay's panel the overlay is this screen's host, so it is left alone.
        if (!XlamApp.ready) {
            OverlayServiceControl.stopOverlay(this);
        }
        buildContent();
        mainHandler.removeCallbacks(statusTicker);
        mainHandler.post(statusTicker);
    }

    @Override
    public final void onPausePanel() {
        mainHandler.removeCallbacks(statusTicker);
        if (XlamApp.ready) {
            return;
        }
        if (AppPreferences.getBoolean("overlay", true) && CaptureController.isServiceRunning() && Settings.canDrawOverlays(this)) {
            OverlayServiceControl.startOverlay(this);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CAPTURE_REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            DebugLog.INSTANCE.log("Screen capture permission denied");
            return;
        }
        Intent start = new Intent(this, CaptureService.class)
                .setAction("com.zallafen.android.CAPTURE_START")
                .putExtra("code", resultCode)
                .putExtra("data", data);
        startForegroundService(start);
        mainHandler.post(new FrameWaiter(this, SystemClock.uptimeMillis() + 10000L));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        buildContent();
    }

    public final int toDp(int value) {
        return UiBuilder.dp(this, value);
    }

    /** Rebuilds the whole screen for tabIndex. */
    public final void buildContent() {
        statusValues = null;
        statusBadge = null;
        startButton = null;
        setupHint = null;
        logPage = null;
        logView = null;
        LinearLayout page = UiFactory.createColumn(this);
        page.setPadding(UiBuilder.dp(this, 20), UiBuilder.dp(this, 20), UiBuilder.dp(this, 20), UiBuilder.dp(this, 30));
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(page);
        switch (tabIndex) {
            case 1:
                buildStatsPage(page);
                break;
            case 2:
                buildSettingsPage(page);
                break;
            case 3:
                logPage = page;
                buildLogPage();
                break;
            default:
                buildHomePage(page);
                break;
        }
        LinearLayout frame = UiBuilder.INSTANCE.createNavigationFrame(this, TAB_KEYS.get(tabIndex), new NavigateAction(this, 0), scrollView);
        if (!closed) host.showContent(this, frame);
        refreshStatus();
    }

    public final void buildHomePage(LinearLayout page) {
        boolean russian = AppPreferences.getLanguage().equals("ru");
        page.addView(UiBuilder.createHeader(this, LocaleStrings.translate("app"), QueueScreen.localize(
                "Подготовьте телефон, выберите бойца и запустите бота.",
                "Prepare the phone, choose your brawler and start the bot.")));

        // Setup checklist: each row shows whether its step is done and opens it.
        LinearLayout setup = UiFactory.createCard(this);
        setup.addView(UiBuilder.createTextView(this, LocaleStrings.translate("setup"), 16.0f, UiBuilder.TEXT_COLOR, true));
        addSetupRow(setup, "step_access", XlamAccessibilityService.instance != null, 1);
        addSetupRow(setup, "step_capture", CaptureController.isActive(), 2);
        addSetupRow(setup, "step_overlay", permissions.hasOverlayPermission(), 3);
        addSetupRow(setup, "step_notify", Build.VERSION.SDK_INT < 33
                || checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED, 4);
        setup.addView(UiFactory.createSpacer(this, 8));
        setup.addView(UiFactory.createButton(this, QueueScreen.localize(
                "Android не даёт включить службу? Разрешите ограниченные настройки",
                "Android blocks the service? Allow restricted settings"), false, new PermissionAction(this, 5)));
        page.addView(setup);

        // Start/Stop, with the live status below it.
        LinearLayout control = UiFactory.createCard(this);
        startButton = UiFactory.createButton(this, LocaleStrings.translate("start"), true, new PermissionAction(this, 6));
        control.addView(startButton);
        setupHint = UiBuilder.createTextView(this, LocaleStrings.translate("need_setup"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false);
        setupHint.setPadding(0, UiBuilder.dp(this, 8), 0, 0);
        control.addView(setupHint);
        control.addView(UiFactory.createSpacer(this, 16));
        LinearLayout statusTitle = UiFactory.createRow(this);
        statusTitle.addView(UiBuilder.createTextView(this, LocaleStrings.translate("status"), 16.0f, UiBuilder.TEXT_COLOR, true), new LinearLayout.LayoutParams(0, -2, 1.0f));
        statusBadge = UiBuilder.createTextView(this, LocaleStrings.translate("stopped"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, true);
        statusTitle.addView(statusBadge);
        control.addView(statusTitle);
        statusValues = new LinkedHashMap<>();
        for (String key : STATUS_KEYS) {
            LinearLayout row = UiFactory.createRow(this);
            row.setPadding(0, UiBuilder.dp(this, 8), 0, 0);
            row.addView(UiBuilder.createTextView(this, LocaleStrings.translate(key), 13.0f, UiBuilder.MUTED_TEXT_COLOR, false), new LinearLayout.LayoutParams(0, -2, 1.0f));
            TextView value = UiBuilder.createTextView(this, "", 13.0f, UiBuilder.TEXT_COLOR, true);
            row.addView(value);
            statusValues.put(key, value);
            control.addView(row);
        }
        page.addView(control);

        // The brawler you play; a tap opens the searchable picker.
        LinearLayout brawlerCard = UiFactory.createCard(this);
        brawlerCard.addView(UiBuilder.createTextView(this, LocaleStrings.translate("set_brawler"), 16.0f, UiBuilder.TEXT_COLOR, true));
        brawlerCard.addView(UiBuilder.createTextView(this, LocaleStrings.translate("set_brawler_hint"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false));
        brawlerCard.addView(UiFactory.createSpacer(this, 12));
        String brawler = AppPreferences.getBrawler();
        LinearLayout brawlerRow = UiFactory.createRow(this);
        brawlerRow.setPadding(UiBuilder.dp(this, 10), UiBuilder.dp(this, 8), UiBuilder.dp(this, 10), UiBuilder.dp(this, 8));
        brawlerRow.setBackground(UiBuilder.createRoundedBackground(this, UiBuilder.CARD_COLOR, 14, true));
        FrameLayout portrait = new FrameLayout(this);
        portrait.addView(UiFactory.createPortrait(this, 48, brawler));
        brawlerRow.addView(portrait);
        TextView brawlerName = UiBuilder.createTextView(this, UiFactory.displayName(brawler), 17.0f, UiBuilder.TEXT_COLOR, true);
        brawlerName.setPadding(UiBuilder.dp(this, 14), 0, 0, 0);
        brawlerRow.addView(brawlerName, new LinearLayout.LayoutParams(0, -2, 1.0f));
        brawlerRow.addView(UiFactory.createIcon(this, "arrow", UiBuilder.MUTED_TEXT_COLOR, 20));
        brawlerRow.setContentDescription((russian ? "Выбрать бойца: " : "Choose brawler: ").concat(UiFactory.displayName(brawler)));
        brawlerRow.setOnClickListener(new BrawlerPickClick(portrait, brawlerRow, brawlerName, this, russian));
        brawlerCard.addView(brawlerRow);
        page.addView(brawlerCard);

        // Play style: one button per strategy; the summary describes the chosen one.
        LinearLayout styleCard = UiFactory.createCard(this);
        styleCard.addView(UiBuilder.createTextView(this, LocaleStrings.translate("set_strategy"), 16.0f, UiBuilder.TEXT_COLOR, true));
        styleCard.addView(UiBuilder.createTextView(this, LocaleStrings.translate("set_strategy_hint"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false));
        List<String> values = Arrays.asList("balanced", "aggressive", "follower", "showdown_survivor");
        List<String> names = russian
                ? Arrays.asList("Баланс", "Агрессивный", "За командой", "Выживание")
                : Arrays.asList("Balanced", "Aggressive", "Follower", "Survivor");
        List<String> descriptions = russian
                ? Arrays.asList("Держит дальность своего бойца и атакует, когда это безопасно.", "Сближается с врагами и стреляет.", "Держится рядом с командой.", "Держится центра и не ввязывается в лишние бои в Showdown.")
                : Arrays.asList("Keeps your brawler's range and attacks when it is safe.", "Closes in on enemies and shoots.", "Stays close to the team.", "Stays near the middle and avoids needless fights in Showdown.");
        TextView summary = UiBuilder.createTextView(this, "", 12.0f, UiBuilder.MUTED_TEXT_COLOR, false);
        ArrayList<Button> buttons = new ArrayList<>();
        LinearLayout styleRow = null;
        for (int i = 0; i < values.size(); i++) {
            // Two buttons per row.
            if (i % 2 == 0) {
                styleRow = UiFactory.createRow(this);
                styleRow.setPadding(0, UiBuilder.dp(this, 10), 0, 0);
                styleCard.addView(styleRow);
            }
            Button button = UiFactory.createButton(this, names.get(i), false,
                    new StrategyAction(values.get(i), names, summary, values, buttons, this, descriptions, russian));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
            if (i % 2 == 0) params.rightMargin = UiBuilder.dp(this, 8);
            styleRow.addView(button, params);
            buttons.add(button);
        }
        summary.setPadding(0, UiBuilder.dp(this, 10), 0, 0);
        styleCard.addView(summary);
        updatePlayStyleButtons(names, summary, values, buttons, this, descriptions, russian);
        page.addView(styleCard);

        page.addView(UiFactory.createButton(this, "zallaFen Plus", false, new PermissionAction(this, 7)));
        page.addView(UiFactory.createSpacer(this, 10));
        page.addView(UiFactory.createButton(this, QueueScreen.localize("Выйти", "Exit"), false, new PermissionAction(this, 8)));
    }

    /**
     * The statistics page from files/match_history.csv: totals, win rate, record, trophies gained,
     * best streak, the recent matches (newest first) and one row per brawler.
     */
    public final void buildStatsPage(LinearLayout page) {
        page.addView(UiBuilder.createHeader(this, LocaleStrings.translate("tab_stats"), ""));
        MatchHistorySummary summary = MatchHistoryLoader.loadHistory(this);
        LinearLayout totals = UiFactory.createCard(this);
        page.addView(totals);
        if (summary.matchCount == 0) {
            totals.addView(UiBuilder.createTextView(this, LocaleStrings.translate("st_none"), 14.0f, UiBuilder.MUTED_TEXT_COLOR, false));
            return;
        }
        addValueRow(totals, LocaleStrings.translate("st_total"), String.valueOf(summary.matchCount));
        addValueRow(totals, LocaleStrings.translate("st_winrate"), Math.round(100.0 * summary.wins / summary.matchCount) + "%");
        addValueRow(totals, LocaleStrings.translate("st_record"), summary.wins + " / " + summary.draws + " / " + summary.losses);
        addValueRow(totals, LocaleStrings.translate("st_gain"), String.format(Locale.US, "%+d", summary.trophiesGained));
        addValueRow(totals, LocaleStrings.translate("st_streak"), String.valueOf(summary.bestStreak));
        LinearLayout recent = UiFactory.createCard(this);
        recent.addView(UiBuilder.createTextView(this, LocaleStrings.translate("st_recent"), 16.0f, UiBuilder.TEXT_COLOR, true));
        for (Object item : summary.recentMatches) {
            BattleRecord match = (BattleRecord) item;
            // The result is the writer's label: victory, draw or defeat.
            addValueRow(recent, UiFactory.displayName(match.brawler) + " · " + LocaleStrings.translate("st_" + match.result),
                    String.format(Locale.US, "%+d · %d", match.trophyChange, match.trophies));
        }
        page.addView(recent);
        LinearLayout brawlers = UiFactory.createCard(this);
        brawlers.addView(UiBuilder.createTextView(this, LocaleStrings.translate("st_by_brawler"), 16.0f, UiBuilder.TEXT_COLOR, true));
        for (Object item : summary.brawlerStats) {
            // count holds the matches, total the victories and best the net trophy change.
            NamedCounter stats = (NamedCounter) item;
            addValueRow(brawlers, UiFactory.displayName(stats.name), LocaleStrings.translate("matches") + " " + stats.count + " · "
                    + LocaleStrings.translate("wins") + " " + stats.total + " · " + String.format(Locale.US, "%+d", stats.best));
        }
        page.addView(brawlers);
    }

    /**
     * The settings page: sections of switches, choices and number fields, each writing the pref
     * that the bot reads, then the button calibration.
     */
    public final void buildSettingsPage(LinearLayout page) {
        boolean russian = AppPreferences.getLanguage().equals("ru");
        page.addView(UiBuilder.createHeader(this, LocaleStrings.translate("tab_settings"), ""));

        LinearLayout game = addSection(page, "settings_game");
        addSwitchRow(game, LocaleStrings.translate("set_play_again"), LocaleStrings.translate("set_play_again_hint"), AppPreferences.getBoolean("play_again", false), TransformFunction.SET_PLAY_AGAIN);
        addSwitchRow(game, QueueScreen.localize("Перезапускать игру", "Restart the game"), QueueScreen.localize("Открывает игру снова, если она закрылась.", "Opens the game again when it closes."),
                AppPreferences.getBoolean("auto_restart_game", true), TransformFunction.SET_AUTO_RESTART);
        addNumberRow(game, LocaleStrings.translate("set_stop_after"), null, AppPreferences.getInt(0, "stop_after"), TransformFunction.SET_STOP_AFTER);
        addNumberRow(game, QueueScreen.localize("Остановить после побед (0 — не останавливать)", "Stop after wins (0 = never)"), null, AppPreferences.getInt(0, "stop_after_wins"), TransformFunction.SET_STOP_AFTER_WINS);
        addNumberRow(game, LocaleStrings.translate("set_start_trophies"), LocaleStrings.translate("set_start_trophies_hint"), AppPreferences.getInt(0, "start_trophies"), TransformFunction.SET_START_TROPHIES);

        LinearLayout brain = addSection(page, "settings_brain");
        addSwitchRow(brain, LocaleStrings.translate("set_gas"), LocaleStrings.translate("set_gas_hint"), AppPreferences.getBoolean("gas_avoidance", true), TransformFunction.SET_GAS_AVOIDANCE);
        List<String> levels = LevelSelector.LEVELS;
        addChoiceRow(brain, QueueScreen.localize("Уровень мышления", "Thinking level"), russian
                ? Arrays.asList("Низкий", "Стандартный", "Средний", "Высокий", "Максимальный")
                : Arrays.asList("Low", "Standard", "Medium", "High", "Maximum"), levels.indexOf(AppPreferences.getString("thinking_mode", "medium")), new ListSelect(0, levels));

        LinearLayout detect = addSection(page, "settings_detect");
        List<String> sources = Arrays.asList("auto", "accessibility", "projection");
        addChoiceRow(detect, QueueScreen.localize("Источник изображения", "Image source"), russian
                ? Arrays.asList("Авто", "Специальные возможности", "Трансляция экрана")
                : Arrays.asList("Auto", "Accessibility", "Screen projection"), sources.indexOf(AppPreferences.getCaptureMode()), new ModeSelect(sources, this, 0));
        addNumberRow(detect, LocaleStrings.translate("set_maxfps"), null, AppPreferences.getInt(10, "max_fps"), TransformFunction.SET_MAX_FPS);
        // Confidences are shown and entered in percent.
        addNumberRow(detect, LocaleStrings.translate("set_entity_conf") + ", %", LocaleStrings.translate("set_conf_hint"), Math.round(AppPreferences.getFloat("entity_confidence", 0.35f) * 100), TransformFunction.SET_ENTITY_CONFIDENCE);
        addNumberRow(detect, LocaleStrings.translate("set_wall_conf") + ", %", null, Math.round(AppPreferences.getFloat("wall_confidence", 0.6f) * 100), TransformFunction.SET_WALL_CONFIDENCE);
        addNumberRow(detect, LocaleStrings.translate("set_gas_conf") + ", %", null, Math.round(AppPreferences.getFloat("gas_confidence", 0.25f) * 100), TransformFunction.SET_GAS_CONFIDENCE);
        addNumberRow(detect, LocaleStrings.translate("set_state_conf") + ", %", null, Math.round(AppPreferences.getFloat("state_confidence", 0.75f) * 100), TransformFunction.SET_STATE_CONFIDENCE);

        LinearLayout system = addSection(page, "settings_system");
        addChoiceRow(system, LocaleStrings.translate("set_language"), Arrays.asList("Русский", "English"), russian ? 0 : 1, new NavigateAction(this, 1));
        addSwitchRow(system, LocaleStrings.translate("set_overlay"), null, AppPreferences.getBoolean("overlay", true), new NavigateAction(this, 2));
        addNumberRow(system, LocaleStrings.translate("set_threads"), LocaleStrings.translate("set_threads_hint"), AppPreferences.getInt(4, "threads"), TransformFunction.SET_THREADS);
        addSwitchRow(system, QueueScreen.localize("Отчёты об ошибках", "Error reports"), QueueScreen.localize("Отправлять отчёты о сбоях разработчику.", "Send crash reports to the developer."),
                CrashReporter2.enabled, TransformFunction.SET_CRASH_REPORTING);
        addSwitchRow(system, QueueScreen.localize("Статус в сети", "Online presence"), QueueScreen.localize("Сообщать серверу, что приложение запущено.", "Tell the server that the app is running."),
                ApiClient.enabled, TransformFunction.SET_ENABLED);

        LinearLayout calibration = UiFactory.createCard(this);
        calibration.addView(UiBuilder.createTextView(this, LocaleStrings.translate("calibration"), 16.0f, UiBuilder.TEXT_COLOR, true));
        calibration.addView(UiBuilder.createTextView(this, LocaleStrings.translate("calibration_hint"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false));
        calibration.addView(UiFactory.createSpacer(this, 12));
        calibration.addView(UiFactory.createButton(this, LocaleStrings.translate("open_calibration"), false, new PermissionAction(this, 9)));
        calibration.addView(UiFactory.createSpacer(this, 8));
        Button reset = UiFactory.createButton(this, LocaleStrings.translate("reset_points"), false, new PermissionAction(this, 10));
        // Offered only while calibrated buttons are stored.
        reset.setEnabled(AppPreferences.getString("points", "").length() > 0);
        reset.setAlpha(reset.isEnabled() ? 1.0f : 0.45f);
        calibration.addView(reset);
        page.addView(calibration);
        page.addView(UiBuilder.createTextView(this, LocaleStrings.translate("version") + " 1.1.5", 12.0f, UiBuilder.MUTED_TEXT_COLOR, false));
    }

    // A card titled by LocaleStrings key; a tap on the title folds its rows, which are returned.
    public final LinearLayout addSection(LinearLayout page, String key) {
        LinearLayout card = UiFactory.createCard(this);
        LinearLayout title = UiFactory.createRow(this);
        title.addView(UiBuilder.createTextView(this, LocaleStrings.translate(key), 16.0f, UiBuilder.TEXT_COLOR, true), new LinearLayout.LayoutParams(0, -2, 1.0f));
        title.addView(UiFactory.createIcon(this, "down", UiBuilder.MUTED_TEXT_COLOR, 20));
        card.addView(title);
        LinearLayout rows = UiFactory.createColumn(this);
        title.setOnClickListener(new ViewClickAction(rows, 1));
        card.addView(rows);
        page.addView(card);
        return rows;
    }

    // A settings row: title and hint (may be null) on the left, control on the right.
    public final LinearLayout addSettingRow(LinearLayout parent, String title, String hint, View control, int controlWidth) {
        LinearLayout row = UiFactory.createRow(this);
        row.setPadding(0, UiBuilder.dp(this, 12), 0, 0);
        LinearLayout text = UiFactory.createColumn(this);
        text.addView(UiBuilder.createTextView(this, title, 14.0f, UiBuilder.TEXT_COLOR, false));
        if (hint != null) text.addView(UiBuilder.createTextView(this, hint, 12.0f, UiBuilder.MUTED_TEXT_COLOR, false));
        row.addView(text, new LinearLayout.LayoutParams(0, -2, 1.0f));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(controlWidth, -2);
        params.leftMargin = UiBuilder.dp(this, 10);
        row.addView(control, params);
        parent.addView(row);
        return row;
    }

    // A switch row; a tap anywhere on the row flips the switch, which hands the state to onChange.
    public final void addSwitchRow(LinearLayout parent, String title, String hint, boolean checked, Function1 onChange) {
        Switch toggle = new Switch(this);
        toggle.setChecked(checked);
        toggle.setContentDescription(title);
        toggle.setOnCheckedChangeListener(new CheckedChangeListener(onChange));
        addSettingRow(parent, title, hint, toggle, -2).setOnClickListener(new ViewClickAction(toggle, 0));
    }

    // A number field; each change hands the number (0 when not a number) to onChange, which holds
    // it to its bounds.
    public final void addNumberRow(LinearLayout parent, String title, String hint, int value, Function1 onChange) {
        EditText field = UiFactory.createEditText(this, String.valueOf(value), null, true);
        field.setContentDescription(title);
        field.addTextChangedListener(new SearchTextWatcher(0, onChange));
        addSettingRow(parent, title, hint, field, UiBuilder.dp(this, 88));
    }

    // A titled drop-down; choosing an item hands its position to onSelect.
    public final void addChoiceRow(LinearLayout parent, String title, List<String> labels, int selected, Function1 onSelect) {
        TextView label = UiBuilder.createTextView(this, title, 14.0f, UiBuilder.TEXT_COLOR, false);
        label.setPadding(0, UiBuilder.dp(this, 12), 0, UiBuilder.dp(this, 8));
        parent.addView(label);
        Spinner spinner = new Spinner(this, null, android.R.attr.spinnerStyle, Spinner.MODE_DROPDOWN);
        spinner.setMinimumHeight(UiBuilder.dp(this, 50));
        spinner.setBackground(UiBuilder.createRoundedBackground(this, UiBuilder.CARD_COLOR, 14, true));
        spinner.setPadding(UiBuilder.dp(this, 10), 0, UiBuilder.dp(this, 8), 0);
        spinner.setContentDescription(title);
        spinner.setAdapter(new StyledSpinnerAdapter(this, labels, 0));
        // A stored value missing from the list shows the first item.
        spinner.setSelection(Math.max(selected, 0));
        // The selection made here is not handed on.
        FlagRef initialized = new FlagRef();
        initialized.value = true;
        spinner.setOnItemSelectedListener(new SpinnerSelect(initialized, onSelect, 0));
        parent.addView(spinner);
    }

    /**
     * Button calibration on the snapshot that the overlay saves (files/calibration.png): a tap for
     * each of CALIBRATION_POINTS in turn, stored as pref "points" = {name: [x, y]} on the game's
     * 1920x1080 reference, as AppPreferences.getPoint reads it.
     */
    public final void showCalibration() {
        ValuePair entry = UiFactory.createDialog(this, LocaleStrings.translate("calib_title"), true);
        LinearLayout body = (LinearLayout) entry.second;
        Bitmap snapshot = null;
        try (InputStream in = new BufferedInputStream(new FileInputStream(new File(getFilesDir(), "calibration.png")))) {
            snapshot = BitmapFactory.decodeStream(in);
        } catch (IOException missing) {
            // No snapshot yet: the dialog says so.
        }
        calibrationPrompt = UiBuilder.createTextView(this, LocaleStrings.translate("calib_no_snapshot"), 14.0f, UiBuilder.TEXT_COLOR, false);
        body.addView(calibrationPrompt);
        if (snapshot != null) {
            calibrationStep = -1;
            calibrationPoints = new LinkedHashMap<>();
            FrameLayout frame = new FrameLayout(this);
            frame.setPadding(0, UiBuilder.dp(this, 12), 0, UiBuilder.dp(this, 12));
            calibrationImage = new ImageView(this);
            calibrationImage.setImageBitmap(snapshot);
            // The view keeps the snapshot's shape and the snapshot fills it, so a tap's share of
            // the view's size is its share of the frame.
            calibrationImage.setAdjustViewBounds(true);
            calibrationImage.setScaleType(ImageView.ScaleType.FIT_XY);
            calibrationImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP && view.getWidth() > 0 && view.getHeight() > 0) {
                        double x = Math.round(event.getX() * 19200.0 / view.getWidth()) / 10.0;
                        double y = Math.round(event.getY() * 10800.0 / view.getHeight()) / 10.0;
                        calibrationPoints.put(CALIBRATION_POINTS.get(calibrationStep), new JSONArray(Arrays.asList(x, y)));
                        calibrationMarker.setTranslationX(event.getX() - UiBuilder.dp(MainScreen.this, 8));
                        calibrationMarker.setTranslationY(event.getY() - UiBuilder.dp(MainScreen.this, 8));
                        calibrationMarker.setVisibility(View.VISIBLE);
                        calibrationNext.setEnabled(true);
                        calibrationNext.setAlpha(1.0f);
                    }
                    return true;
                }
            });
            frame.addView(calibrationImage, new FrameLayout.LayoutParams(-1, -2));
            calibrationMarker = new View(this);
            calibrationMarker.setBackground(UiBuilder.createRoundedBackground(this, UiBuilder.ACCENT_COLOR, 8, false));
            frame.addView(calibrationMarker, new FrameLayout.LayoutParams(UiBuilder.dp(this, 16), UiBuilder.dp(this, 16)));
            body.addView(frame);
            calibrationNext = UiFactory.createButton(this, LocaleStrings.translate("calib_next"), true, new PermissionAction(this, 11));
            body.addView(calibrationNext);
            nextCalibrationPoint();
        }
        ((Dialog) entry.first).show();
    }

    /** Asks for the next point; after the last one the points are saved. */
    public final void nextCalibrationPoint() {
        calibrationStep++;
        calibrationMarker.setVisibility(View.GONE);
        // Next waits for this point's tap.
        calibrationNext.setEnabled(false);
        calibrationNext.setAlpha(0.45f);
        if (calibrationStep < CALIBRATION_POINTS.size()) {
            calibrationPrompt.setText(LocaleStrings.translate("calib_tap") + LocaleStrings.translate("p_" + CALIBRATION_POINTS.get(calibrationStep)));
            calibrationNext.setText(LocaleStrings.translate(calibrationStep == CALIBRATION_POINTS.size() - 1 ? "calib_save" : "calib_next"));
            return;
        }
        AppPreferences.putString("points", new JSONObject(calibrationPoints).toString());
        calibrationPrompt.setText(LocaleStrings.translate("calib_done"));
        calibrationImage.setVisibility(View.GONE);
        calibrationNext.setVisibility(View.GONE);
        buildContent();
    }

    // A row with a muted title on the left and its value on the right.
    public final void addValueRow(LinearLayout parent, String title, String value) {
        LinearLayout row = UiFactory.createRow(this);
        row.setPadding(0, UiBuilder.dp(this, 8), 0, 0);
        row.addView(UiBuilder.createTextView(this, title, 13.0f, UiBuilder.MUTED_TEXT_COLOR, false), new LinearLayout.LayoutParams(0, -2, 1.0f));
        row.addView(UiBuilder.createTextView(this, value, 13.0f, UiBuilder.TEXT_COLOR, true));
        parent.addView(row);
    }

    // One checklist row: title and hint from LocaleStrings key and key + "_hint", and a button
    // showing ok/todo that runs PermissionAction(kind).
    public final void addSetupRow(LinearLayout parent, String key, boolean done, int kind) {
        LinearLayout row = UiFactory.createRow(this);
        row.setPadding(0, UiBuilder.dp(this, 12), 0, 0);
        LinearLayout text = UiFactory.createColumn(this);
        text.addView(UiBuilder.createTextView(this, LocaleStrings.translate(key), 14.0f, UiBuilder.TEXT_COLOR, true));
        text.addView(UiBuilder.createTextView(this, LocaleStrings.translate(key + "_hint"), 12.0f, UiBuilder.MUTED_TEXT_COLOR, false));
        row.addView(text, new LinearLayout.LayoutParams(0, -2, 1.0f));
        Button button = UiFactory.createButton(this, LocaleStrings.translate(done ? "ok" : "todo"), !done, new PermissionAction(this, kind));
        button.setContentDescription(LocaleStrings.translate(key) + ": " + LocaleStrings.translate(done ? "ok" : "todo"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.leftMargin = UiBuilder.dp(this, 10);
        row.addView(button, params);
        parent.addView(row);
    }

    /** Fills the log page: filter, copy and clear buttons and the log lines. */
    public final void buildLogPage() {
        LinearLayout page = logPage;
        if (page == null) {
            return;
        }
        boolean russian = AppPreferences.getLanguage().equals("ru");
        page.removeAllViews();
        page.addView(UiBuilder.createHeader(this, LocaleStrings.translate("tab_log"), ""));
        LinearLayout actions = UiFactory.createRow(this);
        Button filter = UiFactory.createButton(this, showProblemsOnly ? QueueScreen.localize("Все записи", "All entries") : QueueScreen.localize("Только проблемы", "Problems only"),
                showProblemsOnly, new CopyLogAction(this, !showProblemsOnly, 0));
        actions.addView(filter, new LinearLayout.LayoutParams(0, -2, 1.0f));
        Button copy = UiFactory.createButton(this, QueueScreen.localize("Копировать", "Copy"), false, new CopyLogAction(this, russian, 1));
        LinearLayout.LayoutParams copyParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        copyParams.leftMargin = UiBuilder.dp(this, 8);
        actions.addView(copy, copyParams);
        Button clear = UiFactory.createButton(this, LocaleStrings.translate("log_clear"), false, new PermissionAction(this, 0));
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        clearParams.leftMargin = UiBuilder.dp(this, 8);
        actions.addView(clear, clearParams);
        page.addView(actions);
        page.addView(UiFactory.createSpacer(this, 14));
        LinearLayout card = UiFactory.createCard(this);
        logView = UiBuilder.createTextView(this, "", 11.0f, UiBuilder.TEXT_COLOR, false);
        logView.setTypeface(Typeface.MONOSPACE);
        logView.setTextIsSelectable(true);
        card.addView(logView);
        page.addView(card);
        logsPending = true;
    }

    /** The log lines, oldest first; only problems when showProblemsOnly is set. */
    public final List<String> loadLogLines() {
        List<String> lines = new ArrayList<>();
        synchronized (DebugLog.INSTANCE) {
            for (Object line : DebugLog.lines) {
                lines.add((String) line);
            }
        }
        if (!showProblemsOnly) {
            return lines;
        }
        List<String> problems = new ArrayList<>();
        for (String line : lines) {
            String lower = line.toLowerCase(Locale.ROOT);
            for (String word : PROBLEM_WORDS) {
                if (lower.contains(word)) {
                    problems.add(line);
                    break;
                }
            }
        }
        return problems;
    }

    /** The bot's screen state as the overlay's status line names it (ScheduledTask kind 7). */
    private static String stateLabel(String state) {
        switch (state) {
            case "no_frame": return QueueScreen.localize("Ожидаю изображение", "Waiting for game image");
            case "battle_pending": return QueueScreen.localize("Подтверждаю бой", "Confirming battle");
            case "reopening_game": return QueueScreen.localize("Возвращаюсь в игру", "Returning to game");
            case "match": return QueueScreen.localize("В бою", "In battle");
            case "lobby": return QueueScreen.localize("Лобби", "Lobby");
            case "unknown": return QueueScreen.localize("Определяю экран", "Reading screen");
            default: return state.startsWith("end_") ? QueueScreen.localize("Результат боя", "Battle result") : state.replace('_', ' ');
        }
    }

    /** Updates the status card, the start button and the log view from the live state. */
    public final void refreshStatus() {
        Thread thread = BotEngine.runnerThread;
        boolean running = thread != null && thread.isAlive();
        if (startButton != null) {
            startButton.setText(LocaleStrings.translate(running ? "stop" : "start"));
            setupHint.setVisibility(!running && XlamAccessibilityService.instance == null ? View.VISIBLE : View.GONE);
        }
        if (statusValues != null) {
            statusBadge.setText(LocaleStrings.translate(running ? "running" : "stopped"));
            statusBadge.setTextColor(running ? UiBuilder.ACCENT_COLOR : UiBuilder.MUTED_TEXT_COLOR);
            String input = ShellInputReader.sending ? "input_shell" : XlamAccessibilityService.instance != null ? "input_gesture" : "input_none";
            String error = CaptureState.message;
            String state = CaptureState.statusText;
            String stateText = LocaleStrings.translate(state);
            // States without a text of their own are named as the overlay names them.
            setStatusValue("state", running ? (stateText.equals(state) ? stateLabel(state) : stateText) : LocaleStrings.translate("stopped"));
            setStatusValue("brawler", UiFactory.displayName(AppPreferences.getBrawler()));
            setStatusValue("matches", String.valueOf(CaptureState.frameWidth));
            setStatusValue("wins", String.valueOf(CaptureState.frameHeight));
            setStatusValue("trophies", String.valueOf(CaptureState.frameCount));
            setStatusValue("per_hour", String.format(Locale.US, "%.1f", CaptureState.confidence));
            setStatusValue("fps", String.format(Locale.US, "%.1f", running ? CaptureState.scale : 0.0));
            setStatusValue("gas_escapes", String.valueOf(CaptureState.lastTapX));
            setStatusValue("last_error", error == null || error.length() == 0 ? "—" : error);
            setStatusValue("input", LocaleStrings.translate(input));
        }
        if (logView != null) {
            Object last;
            int count;
            synchronized (DebugLog.INSTANCE) {
                last = DebugLog.lines.peekLast();
                count = DebugLog.lines.size();
            }
            // Lines are new String objects, so a new last line means the log has changed.
            if (logsPending || last != shownLastLine || count != shownLineCount) {
                logsPending = false;
                shownLastLine = last;
                shownLineCount = count;
                List<String> lines = loadLogLines();
                logView.setText(lines.isEmpty() ? QueueScreen.localize("Пока нет записей", "No entries yet") : String.join("\n", lines));
            }
        }
    }

    public final void setStatusValue(String key, String value) {
        TextView view = statusValues.get(key);
        // Skipped when unchanged, so the 500 ms refresh does not relayout the card.
        if (!view.getText().toString().equals(value)) view.setText(value);
    }

    /**
     * Marks the play-style button of the stored strategy as selected and shows its description in
     * summary.
     */
    public static void updatePlayStyleButtons(List names, TextView summary, List values, ArrayList buttons, MainScreen screen, List descriptions, boolean russian) {
        String current = AppPreferences.getStrategy();
        for (int i = 0; i < buttons.size(); i++) {
            TextView button = (TextView) buttons.get(i);
            boolean selected = values.get(i).equals(current);
            button.setSelected(selected);
            button.setTextColor(selected ? UiBuilder.ACCENT_BACKGROUND_COLOR : UiBuilder.TEXT_COLOR);
            button.setBackground(UiBuilder.createRoundedBackground(screen, selected ? UiBuilder.ACCENT_COLOR : UiBuilder.CARD_COLOR, 14, !selected));
            button.setContentDescription(names.get(i) + (selected ? (russian ? ", выбрано" : ", selected") : ""));
            if (selected) summary.setText((String) descriptions.get(i));
        }
    }

    /**
     * Starts the screen image source. Android 11+ uses accessibility screenshots unless the
     * capture mode is "projection"; otherwise the MediaProjection consent is asked (in
     * onActivityResult the capture service starts). Once frames arrive, FrameWaiter starts the bot.
     */
    public final void requestCapture() {
        String mode = AppPreferences.getCaptureMode();
        if (Build.VERSION.SDK_INT >= 30 && !mode.equals("projection") && ImageSourceManager.NOOP_CALLBACK.isSourceAvailable()) {
            mainHandler.post(new FrameWaiter(this, SystemClock.uptimeMillis() + 10000L));
            return;
        }
        if (mode.equals("accessibility") && Build.VERSION.SDK_INT >= 30) {
            DebugLog.INSTANCE.log("Accessibility screenshots unavailable: " + ImageSourceManager.status);
            return;
        }
        Context base = getBaseContext();
        if (base instanceof Activity) {
            MediaProjectionManager manager = getSystemService(MediaProjectionManager.class);
            ((Activity) base).startActivityForResult(manager.createScreenCaptureIntent(), CAPTURE_REQUEST_CODE);
        } else {
            // The consent dialog needs an activity; the floating panel hands over to the app.
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Turns the accessibility service on through the secure settings, which works only where
     * WRITE_SECURE_SETTINGS was granted (adb). Returns false when it could not.
     */
    public final boolean enableAccessibilityService() {
        if (checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        ContentResolver resolver = getContentResolver();
        String component = new ComponentName(this, XlamAccessibilityService.class).flattenToString();
        String enabled = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null || enabled.length() == 0) {
            enabled = component;
        } else if (!Arrays.asList(enabled.split(":")).contains(component)) {
            enabled = enabled + ":" + component;
        }
        try {
            Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, enabled);
            Settings.Secure.putString(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, "1");
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** The bot is running: leave the screen so the game is visible. */
    public final void onSetupComplete() {
        finish();
    }
}
