package com.zallafen.android.internal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import java.text.DateFormat;
import java.util.Date;

public final class PlusScreen extends BasePanel {
    public boolean refreshing;
    public String errorMessage = "";

    public PlusScreen(Context context, ScreenHost host) { super(context, host); }

    @Override
    public final void handleIntent(Intent intent) {
        this.intent = intent;
        PlusGateway.INSTANCE.init(this);
        refreshContent();
    }

    @Override
    public final void refreshContent() {
        LinearLayout root = UiFactory.createColumn(this);
        root.setPadding(UiBuilder.dp(this, 20), UiBuilder.dp(this, 18), UiBuilder.dp(this, 20), UiBuilder.dp(this, 24));

        root.setBackgroundColor(UiBuilder.BACKGROUND_COLOR);

        LinearLayout top = UiFactory.createRow(this);
        top.addView(UiBuilder.createTextView(this, "zallaFen Plus", 25, UiBuilder.TEXT_COLOR, true),
            new LinearLayout.LayoutParams(0, -2, 1));
        top.addView(UiFactory.createButton(this, chooseByLocale("Назад", "Back"), false, new PlusScreenAction(this, 0)));
        root.addView(top);
        root.addView(UiFactory.createSpacer(this, 18));

        PlusGateway gateway = PlusGateway.INSTANCE;
        PlusLicense2 license = gateway.getLicense();
        if (!gateway.isEnabled()) {
            errorMessage = chooseByLocale(
                "Модуль Plus не загрузился на этом устройстве. Free доступен. Причина записана в журнале.",
                "Plus could not load on this device. Free is available. The error was recorded in the log.");
        }

        LinearLayout status = UiFactory.createCard(this);
        String title;
        if (Checks.areEqual(license != null ? license.plan : null, "plus") && license.beta) {
            title = chooseByLocale("Plus · пробный доступ", "Plus · trial access");
        } else if (Checks.areEqual(license != null ? license.plan : null, "plus") && license.test) {
            title = chooseByLocale("Plus · тестовый доступ", "Plus · test access");
        } else if (Checks.areEqual(license != null ? license.plan : null, "plus")) {
            title = "Plus";
        } else {
            title = "Free";
        }
        status.addView(UiBuilder.createTextView(this, title, 24, UiBuilder.ACCENT_COLOR, true));
        if (Checks.areEqual(license != null ? license.plan : null, "plus")) {
            String until = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(license.until * 1000L));
            status.addView(UiBuilder.createTextView(this, chooseByLocale(
                "До " + until + " · время телефона", "Until " + until + " · local time"), 14, UiBuilder.TEXT_COLOR, false));
        }
        status.addView(UiFactory.createSpacer(this, 10));
        String telegram = license != null && license.linked
            ? chooseByLocale("Telegram подключён", "Telegram linked")
                + (!license.active ? chooseByLocale(" · доступ на другом устройстве", " · access on another device") : "")
            : chooseByLocale(
                "Подключи Telegram, чтобы получить бесплатный Plus и сохранить доступ при переносе на другой телефон.",
                "Link Telegram to get free Plus and recover access on another phone.");
        status.addView(UiBuilder.createTextView(this, telegram, 14, UiBuilder.TEXT_COLOR, false));
        if (license == null || !license.linked) {
            addActionRow(status, this, chooseByLocale("Подключить Telegram", "Link Telegram"), true,
                new PlusScreenAction(this, 1));
        }
        addActionRow(status, this,
            refreshing ? chooseByLocale("Проверяем…", "Checking…")
                : chooseByLocale("Обновить доступ", "Refresh access"),
            false, new PlusScreenAction(this, 2));
        addActionRow(status, this,
            chooseByLocale("Акция и пробные 3 часа · Telegram", "Promotion and 3-hour trial · Telegram"),
            true, new PlusScreenAction(this, 3));
        if (license != null && license.linked) {
            addActionRow(status, this,
                chooseByLocale("Отключить этот телефон", "Unlink this phone"),
                false, new PlusScreenAction(this, 4));
        }
        if (errorMessage.length() > 0) {
            status.addView(UiFactory.createSpacer(this, 12));
            status.addView(UiBuilder.createTextView(this, errorMessage, 13, UiBuilder.MUTED_TEXT_COLOR, false));
        }
        root.addView(status);

        LinearLayout promo = UiFactory.createCard(this);
        promo.addView(UiBuilder.createTextView(this, chooseByLocale("3 часа бесплатно", "3 hours free"), 19, UiBuilder.TEXT_COLOR, true));
        promo.addView(UiFactory.createSpacer(this, 8));
        promo.addView(UiBuilder.createTextView(this, chooseByLocale(
            "Общая акция — до 22.10.2026 19:00 МСК, без расходования личных 3 часов. После акции — 3 часа при первом подключении Plus, один раз на Telegram-аккаунт. Старые 72 часа сохраняются. Затем — Free или Plus за 50 ⭐ / 30 дней, без автосписаний.",
            "Free promotion until 22 Oct 2026, 19:00 Moscow time, without consuming your trial. Afterwards: 3 hours on first Plus connection, once per Telegram account. Existing 72-hour grants remain valid. Then Free or 50 Stars / 30 days, no automatic charges."), 14, UiBuilder.TEXT_COLOR, false));
        root.addView(promo);

        LinearLayout settings = UiFactory.createCard(this);
        settings.addView(UiBuilder.createTextView(this, chooseByLocale("Настройки Plus", "Plus settings"), 19, UiBuilder.TEXT_COLOR, true));
        addSettingToggle(this, settings, "enhanced_dodge", "Усиленное уклонение", "Enhanced dodging", "Раньше реагирует на подтверждённые снаряды; учитывает стены и газ.", "Earlier response to tracked projectiles; respects walls and gas.");
        addSettingToggle(this, settings, "gpu", "Прямое ускорение GPU", "Direct GPU acceleration", "Распознавание на видеочипе без NNAPI. После замера сохраняется быстрый вариант.", "Runs vision on the graphics chip without NNAPI. Keeps the faster measured backend.");
        addSettingToggle(this, settings, "npu", "Аппаратное ускорение · NNAPI", "Hardware acceleration · NNAPI", "Сравнивает NNAPI и CPU перед стартом. Выбирает быстрый вариант; NPU/GPU зависит от драйвера.", "Benchmarks NNAPI and CPU at startup and keeps the faster one. NPU/GPU depends on the driver.");
        addSettingToggle(this, settings, "fast_reaction", "Быстрая реакция", "Fast reaction", "В бою изображение до 540p; меню остаётся чётким для распознавания кубков.", "Up to 540p capture during battle; full menu quality for trophy reading.");
        addSettingToggle(this, settings, "bush_mode", "Сидеть в кустах", "Bush mode", "При уроне или близком враге — обычная игра. Газ заставляет сменить укрытие.", "Damage or nearby enemies resume normal combat. Gas forces relocation.");
        addSettingToggle(this, settings, "power_boxes", "Ящики усиления", "Power boxes", "Ищет деревянные ящики с HP, атакует и собирает выпавшие кубы.", "Finds wooden crates with HP, attacks and collects dropped cubes.");
        addSettingToggle(this, settings, "predictive_aim", "Аимбот · упреждение", "Aimbot · prediction", "Направляет атаку с учётом движения цели и препятствий.", "Directs attacks using target motion and line of sight.");
        addSettingToggle(this, settings, "auto_brawler", "Автовыбор по приросту кубков", "Rotate by earned trophies", "В «Моей очереди»: +N за заход — следующий боец. Учитывает и потери.", "In My queue: net +N per visit switches to the next brawler, including losses.");
        settings.addView(UiBuilder.createTextView(this, chooseByLocale("Ускорение", "Acceleration") + ": " + BackendSelector.backend, 12, UiBuilder.MUTED_TEXT_COLOR, false));
        SharedPreferences prefs = ClockAnchor.prefs;
        EditText goal = UiFactory.createEditText(this, String.valueOf(MathUtils2.clamp(prefs.getInt("trophy_goal", 50), 1, 5000)), chooseByLocale("Прирост +N кубков", "Net trophy gain +N"), true);
        goal.setEnabled(!CaptureState.isCapturing);
        goal.addTextChangedListener(new TrophyGoalWatcher());
        settings.addView(goal);
        addSettingToggle(this, settings, "idle_emotes", "Пины в спокойные моменты", "Idle pins", "Редкая эмоция, когда рядом нет врагов, урона и газа.", "An occasional pin when there are no nearby enemies, damage or gas.");
        settings.addView(UiBuilder.createTextView(this, chooseByLocale(
            "Для настройки останови бота. Недоступные переключатели откроются после активации Plus и обновления доступа.",
            "Stop the bot to change settings. Locked switches unlock after Plus activation and access refresh."), 12, UiBuilder.MUTED_TEXT_COLOR, false));
        settings.addView(UiFactory.createSpacer(this, 12));
        settings.addView(UiFactory.createButton(this, chooseByLocale("Условия и помощь с подпиской", "Terms and subscription support"), false, new PlusScreenAction(this, 5)));
        root.addView(settings);

        ScrollView scroll = new ScrollView(this);
        scroll.setFillViewport(true);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.addView(root);
        if (!closed) host.showContent(this, scroll);
    }

    // Starts an access refresh unless one is already running.
    @Override
    public final void onShowPanel() {
        if (refreshing) return;
        refreshing = true;
        errorMessage = "";
        refreshContent();
        PlusGateway.INSTANCE.requestReset(new AccessResultCallback(3, this, false));
    }

    public static void addActionRow(LinearLayout parent, PlusScreen host, String title, boolean primary, Provider action) {
        parent.addView(UiFactory.createSpacer(host, 10));
        View button = UiFactory.createButton(host, title, primary, action);
        button.setEnabled(!host.refreshing);
        button.setAlpha(host.refreshing ? 0.5f : 1f);
        parent.addView(button, new LinearLayout.LayoutParams(-1, -2));
    }

    public static void addSettingToggle(PlusScreen host, LinearLayout parent, String key, String titleRu, String titleEn, String bodyRu, String bodyEn) {
        LinearLayout row = UiFactory.createRow(host);
        row.setPadding(0, UiBuilder.dp(host, 10), 0, UiBuilder.dp(host, 10));
        LinearLayout text = UiFactory.createColumn(host);
        text.addView(UiBuilder.createTextView(host, chooseByLocale(titleRu, titleEn), 16, UiBuilder.TEXT_COLOR, true));
        text.addView(UiBuilder.createTextView(host, chooseByLocale(bodyRu, bodyEn), 12, UiBuilder.MUTED_TEXT_COLOR, false));
        row.addView(text, new LinearLayout.LayoutParams(0, -2, 1));

        Switch value = new Switch(host);
        value.setChecked(ClockAnchor.isOptionEnabled(key));
        value.setEnabled(PlusGateway.INSTANCE.hasFeature(key) && !CaptureState.isCapturing);
        value.setContentDescription(chooseByLocale(titleRu, titleEn));
        value.setAlpha(value.isEnabled() ? 1f : 0.45f);
        value.setOnCheckedChangeListener(new OptionToggleListener(key));
        row.addView(value);
        parent.addView(row);
    }

    public static String chooseByLocale(String ru, String en) {
        return AppPreferences.getLanguage().equals("ru") ? ru : en;
    }

    public static void openLink(PlusScreen host, String url) {
        try {
            host.getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (host.host.closesOnExternalLink()) host.finish();
        } catch (ActivityNotFoundException ignored) {
            host.errorMessage = chooseByLocale(
                "Не удалось открыть Telegram. Установи Telegram или браузер.",
                "Install Telegram or a browser to open this link.");
            host.refreshContent();
        }
    }
}
