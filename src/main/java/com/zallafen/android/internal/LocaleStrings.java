/*
 * Supplies the user-facing text of the app in English and Russian and picks one of them at call
 * time. Two static maps from short string keys to display text are filled once, in the static
 * initializer, by passing arrays of ValuePair entries to CapacityCalc.toMap. translate reads the
 * language setting from AppPreferences on every call, so a change of setting takes effect at the
 * next lookup without rebuilding anything. A key missing from the chosen table falls back to the
 * English table and then to the key itself, so a lookup never returns null for a key that is not
 * found.
 */
package com.zallafen.android.internal;

import java.util.Map;

/**
 * Holds only static members and is declared abstract, so it cannot be instantiated directly;
 * callers use the maps or translate through the class name.
 */
public abstract class LocaleStrings {
    /**
     * English table, keyed the same way as the Russian one; translate uses it both when the
     * language setting is "en" and as the second lookup for any key the selected table lacks. It
     * is a raw Map, so entries come back as Object and are cast to String at the lookup.
     */
    public static final Map englishStrings;
    /**
     * Russian table; translate selects it for every language value other than "en", not only for a
     * Russian setting. For example, a stored value of "de" would still show Russian text. It is a
     * raw Map, like the English one.
     */
    public static final Map russianStrings;

    static {
        // Built first, but the order of the two assignments does not matter, because neither
        // initializer reads the other map. Both are final fields set exactly once, when the class
        // is initialized, before any call to translate can read them. Keys follow the same
        // grouping as the English table (tabs and setup, panel status, settings, calibration and
        // overlay, messages and stats, input modes), which keeps a missing translation easy to
        // spot when the two lists are compared side by side. Any key that has no entry here is
        // shown in English rather than blank. Strings that end in a space, such as "calib_tap",
        // are meant to have text appended after them by the caller.
        russianStrings = CapacityCalc.toMap(new ValuePair[] {new ValuePair("app", "zallaFen"),
                /* tabs и общее */
                new ValuePair("tab_panel", "Панель"),
                new ValuePair("tab_settings", "Настройки"),
                new ValuePair("tab_log", "Журнал"),
                new ValuePair("setup", "Подготовка"),
                new ValuePair("step_access", "Специальные возможности"),
                new ValuePair("step_access_hint",
                        "Управление игрой и снимки экрана на Android 11+. Включите «zallaFen» в списке."),
                new ValuePair("step_overlay", "Окно поверх игры"),
                new ValuePair("step_overlay_hint",
                        "Показывает кнопку старта и статус прямо в игре."),
                new ValuePair("step_capture", "Изображение игры"),
                new ValuePair("step_capture_hint",
                        "Android 11+: специальные возможности без трансляции. Android 8–10: разрешение на трансляцию. Кадры остаются на телефоне."),
                new ValuePair("step_notify", "Уведомления"),
                new ValuePair("step_notify_hint", "Нужны для работы в фоне."),
                new ValuePair("ok", "готово"),
                new ValuePair("todo", "включить"),
                new ValuePair("start", "Запустить бота"),
                new ValuePair("stop", "Остановить"),
                new ValuePair("status", "Состояние"),
                new ValuePair("state", "Экран игры"),
                new ValuePair("brawler", "Боец"),
                new ValuePair("matches", "Матчи"),
                new ValuePair("wins", "Победы"),
                new ValuePair("trophies", "Трофеи"),
                new ValuePair("per_hour", "Трофеев в час"),
                new ValuePair("fps", "Кадров в секунду"),
                new ValuePair("gas_escapes", "Выходов из газа"),
                new ValuePair("last_error", "Последняя ошибка"),
                new ValuePair("running", "Работает"),
                new ValuePair("stopped", "Остановлен"),
                new ValuePair("need_setup", "Сначала завершите подготовку"),
                /* настройки */
                new ValuePair("settings_game", "Игра"),
                new ValuePair("settings_brain", "Поведение"),
                new ValuePair("settings_detect", "Распознавание"),
                new ValuePair("settings_system", "Система"),
                new ValuePair("set_brawler", "Боец, за которого вы играете"),
                new ValuePair("set_brawler_hint",
                        "Выберите его в игре вручную. Бот берёт отсюда дальность атаки и правила."),
                new ValuePair("set_strategy", "Стиль игры"),
                new ValuePair("set_strategy_hint",
                        "Survivor держится центра и команды. Агрессивный сближается и стреляет."),
                new ValuePair("set_gas", "Уходить от ядовитого газа"),
                new ValuePair("set_gas_hint", "Бот отходит из облака газа в Showdown."),
                new ValuePair("set_play_again", "Играть снова после победы"),
                new ValuePair("set_play_again_hint", "Нажимать «Играть снова» после победы."),
                new ValuePair("set_start_trophies", "Стартовые трофеи бойца"),
                new ValuePair("set_start_trophies_hint",
                        "Нужны только для подсчёта изменения трофеев."),
                new ValuePair("set_entity_conf", "Чувствительность: персонажи"),
                new ValuePair("set_wall_conf", "Чувствительность: стены"),
                new ValuePair("set_gas_conf", "Чувствительность: газ"),
                new ValuePair("set_state_conf", "Чувствительность: экраны"),
                new ValuePair("set_conf_hint", "Ниже — находит больше, но чаще ошибается."),
                new ValuePair("set_threads", "Потоки нейросети"),
                new ValuePair("set_threads_hint", "Больше — быстрее, но сильнее греет телефон."),
                new ValuePair("set_nnapi", "Ускорение NNAPI"),
                new ValuePair("set_nnapi_hint",
                        "Пробует использовать процессор нейросетей. Если бот не запускается, выключите."),
                new ValuePair("set_maxfps", "Кадров в секунду от экрана"),
                new ValuePair("set_overlay", "Показывать окно поверх игры"),
                new ValuePair("set_stop_after", "Остановить через (минут, 0 — не останавливать)"),
                new ValuePair("set_language", "Язык"),
                /* калибровка и журнал */
                new ValuePair("calibration", "Калибровка кнопок"),
                new ValuePair("calibration_hint",
                        "Если бот нажимает мимо кнопок: сделайте снимок в игре (кнопка 📷 в окне) и отметьте кнопки."),
                new ValuePair("open_calibration", "Открыть калибровку"),
                new ValuePair("reset_points", "Сбросить кнопки"),
                new ValuePair("log_clear", "Очистить"),
                new ValuePair("calib_title", "Калибровка"),
                new ValuePair("calib_no_snapshot", "Нет снимка. Запустите игру, нажмите 📷 в окне поверх игры и вернитесь."),
                new ValuePair("calib_tap", "Нажмите на: "),
                new ValuePair("calib_done", "Готово. Кнопки сохранены."),
                new ValuePair("calib_next", "Дальше"),
                new ValuePair("calib_save", "Сохранить"),
                new ValuePair("p_movement_joystick", "джойстик движения"),
                new ValuePair("p_attack", "кнопка атаки"),
                new ValuePair("p_super", "кнопка супера"),
                new ValuePair("p_gadget", "кнопка гаджета"),
                new ValuePair("p_hypercharge", "кнопка гиперзаряда"),
                new ValuePair("p_proceed", "кнопка «Играть / Продолжить»"),
                new ValuePair("p_play_again", "кнопка «Играть снова»"),
                new ValuePair("p_continue_or_equip", "кнопка «Продолжить»"),
                new ValuePair("p_middle_got_it", "кнопка «Понятно»"),
                new ValuePair("ov_start", "Старт"),
                new ValuePair("ov_stop", "Стоп"),
                new ValuePair("ov_snapshot", "Снимок для калибровки сохранён"),
                new ValuePair("ov_no_frame", "Нет кадра: проверьте источник изображения"),
                /* сообщения и общее */
                new ValuePair("no_access", "Не включена служба доступности"),
                new ValuePair("no_capture", "Нет изображения игры"),
                new ValuePair("portrait", "Поверните игру в горизонтальный режим"),
                new ValuePair("model_fail", "Не удалось загрузить модель"),
                new ValuePair("version", "Версия"),
                new ValuePair("tab_stats", "Статистика"),
                new ValuePair("st_total", "Всего матчей"),
                new ValuePair("st_winrate", "Доля побед"),
                new ValuePair("st_record", "Победы / ничьи / поражения"),
                new ValuePair("st_gain", "Трофеев набрано"),
                new ValuePair("st_streak", "Лучшая серия побед"),
                new ValuePair("st_recent", "Последние матчи"),
                new ValuePair("st_by_brawler", "По бойцам"),
                new ValuePair("st_none", "Пока нет матчей"),
                new ValuePair("st_victory", "победа"),
                new ValuePair("st_draw", "ничья"),
                new ValuePair("st_defeat", "поражение"),
                new ValuePair("input", "Управление"),
                new ValuePair("input_shell", "настоящий палец (как в PC)"),
                new ValuePair("input_gesture", "жесты (запасной режим)"),
                new ValuePair("input_none", "нет")});

        englishStrings = CapacityCalc.toMap(new ValuePair[] {new ValuePair("app", "zallaFen"),
                /* tabs и общее */
                new ValuePair("tab_panel", "Panel"),
                new ValuePair("tab_settings", "Settings"),
                new ValuePair("tab_log", "Log"),
                new ValuePair("setup", "Setup"),
                new ValuePair("step_access", "Accessibility service"),
                new ValuePair("step_access_hint",
                        "Controls the game and reads screenshots on Android 11+. Enable zallaFen in the list."),
                new ValuePair("step_overlay", "Draw over other apps"),
                new ValuePair("step_overlay_hint", "Shows a start button and the status inside the game."),
                new ValuePair("step_capture", "Game image"),
                new ValuePair("step_capture_hint",
                        "Android 11+: accessibility without screen sharing. Android 8–10: screen sharing permission. Frames stay on this device."),
                new ValuePair("step_notify", "Notifications"),
                new ValuePair("step_notify_hint", "Required to keep working in the background."),
                new ValuePair("ok", "done"),
                new ValuePair("todo", "enable"),
                new ValuePair("start", "Start bot"),
                new ValuePair("stop", "Stop"),
                new ValuePair("status", "Status"),
                new ValuePair("state", "Game screen"),
                new ValuePair("brawler", "Brawler"),
                new ValuePair("matches", "Matches"),
                new ValuePair("wins", "Wins"),
                new ValuePair("trophies", "Trophies"),
                new ValuePair("per_hour", "Trophies per hour"),
                new ValuePair("fps", "Frames per second"),
                new ValuePair("gas_escapes", "Gas escapes"),
                new ValuePair("last_error", "Last error"),
                new ValuePair("running", "Running"),
                new ValuePair("stopped", "Stopped"),
                new ValuePair("need_setup", "Finish the setup first"),
                /* настройки */
                new ValuePair("settings_game", "Game"),
                new ValuePair("settings_brain", "Behaviour"),
                new ValuePair("settings_detect", "Detection"),
                new ValuePair("settings_system", "System"),
                new ValuePair("set_brawler", "The brawler you play"),
                new ValuePair("set_brawler_hint",
                        "Pick it in the game by hand. The bot takes attack range and rules from here."),
                new ValuePair("set_strategy", "Play style"),
                new ValuePair("set_strategy_hint",
                        "Survivor stays near the middle and the team. Aggressive closes in and shoots."),
                new ValuePair("set_gas", "Escape the poison gas"),
                new ValuePair("set_gas_hint", "The bot leaves the gas cloud in Showdown."),
                new ValuePair("set_play_again", "Play again after a win"),
                new ValuePair("set_play_again_hint", "Press \"Play again\" after a victory."),
                new ValuePair("set_start_trophies", "Starting trophies of the brawler"),
                new ValuePair("set_start_trophies_hint", "Only used to count the trophy change."),
                new ValuePair("set_entity_conf", "Sensitivity: characters"),
                new ValuePair("set_wall_conf", "Sensitivity: walls"),
                new ValuePair("set_gas_conf", "Sensitivity: gas"),
                new ValuePair("set_state_conf", "Sensitivity: screens"),
                new ValuePair("set_conf_hint", "Lower finds more but makes more mistakes."),
                new ValuePair("set_threads", "Neural network threads"),
                new ValuePair("set_threads_hint", "More is faster but heats the phone more."),
                new ValuePair("set_nnapi", "NNAPI acceleration"),
                new ValuePair("set_nnapi_hint", "Tries the phone's neural chip. Turn off if the bot will not start."),
                new ValuePair("set_maxfps", "Frames per second from the screen"),
                new ValuePair("set_overlay", "Show the overlay over the game"),
                new ValuePair("set_stop_after", "Stop after (minutes, 0 = never)"),
                new ValuePair("set_language", "Language"),
                /* калибровка и журнал */
                new ValuePair("calibration", "Button calibration"),
                new ValuePair("calibration_hint",
                        "If the bot taps beside the buttons: take a snapshot in the game (\uD83D\uDCF7 in the overlay) and mark the buttons."),
                new ValuePair("open_calibration", "Open calibration"),
                new ValuePair("reset_points", "Reset buttons"),
                new ValuePair("log_clear", "Clear"),
                new ValuePair("calib_title", "Calibration"),
                new ValuePair("calib_no_snapshot", "No snapshot. Start the game, press \uD83D\uDCF7 in the overlay and come back."),
                new ValuePair("calib_tap", "Tap on: "),
                new ValuePair("calib_done", "Done. Buttons saved."),
                new ValuePair("calib_next", "Next"),
                new ValuePair("calib_save", "Save"),
                new ValuePair("p_movement_joystick", "movement joystick"),
                new ValuePair("p_attack", "attack button"),
                new ValuePair("p_super", "super button"),
                new ValuePair("p_gadget", "gadget button"),
                new ValuePair("p_hypercharge", "hypercharge button"),
                new ValuePair("p_proceed", "\"Play / Continue\" button"),
                new ValuePair("p_play_again", "\"Play again\" button"),
                new ValuePair("p_continue_or_equip", "\"Continue\" button"),
                new ValuePair("p_middle_got_it", "\"Got it\" button"),
                new ValuePair("ov_start", "Start"),
                new ValuePair("ov_stop", "Stop"),
                new ValuePair("ov_snapshot", "Calibration snapshot saved"),
                new ValuePair("ov_no_frame", "No frame: check the image source"),
                /* сообщения и общее */
                new ValuePair("no_access", "Accessibility service is off"),
                new ValuePair("no_capture", "No game image"),
                new ValuePair("portrait", "Rotate the game to landscape"),
                new ValuePair("model_fail", "Could not load a model"),
                new ValuePair("version", "Version"),
                new ValuePair("tab_stats", "Stats"),
                new ValuePair("st_total", "Matches"),
                new ValuePair("st_winrate", "Win rate"),
                new ValuePair("st_record", "Wins / draws / defeats"),
                new ValuePair("st_gain", "Trophies gained"),
                new ValuePair("st_streak", "Best win streak"),
                new ValuePair("st_recent", "Recent matches"),
                new ValuePair("st_by_brawler", "By brawler"),
                new ValuePair("st_none", "No matches yet"),
                new ValuePair("st_victory", "victory"),
                new ValuePair("st_draw", "draw"),
                new ValuePair("st_defeat", "defeat"),
                new ValuePair("input", "Input"),
                new ValuePair("input_shell", "real finger (like PC)"),
                new ValuePair("input_gesture", "gestures (fallback)"),
                new ValuePair("input_none", "none")});
    }

    // Looks the key up in the chosen language, then in English, then returns the key itself.
    public static String translate(String key) {
        // Reads the setting on each call instead of caching it, so a change of language applies to
        // the next lookup. Only the exact, case-sensitive string "en" selects English. For
        // example, "EN" or "en-US" falls through to the Russian table, and so does an empty
        // string.
        boolean isEnglish = AppPreferences.getLanguage().equals("en");
        // Keeps the English table in a local variable because it is needed twice: once as the
        // possible primary table and once as the fallback.
        Map map = englishStrings;
        // Primary lookup in the table chosen by the flag. The cast is needed because the maps are
        // raw. It would throw ClassCastException only if a value that is not a String were stored,
        // which the literal pairs above do not put in.
        String s1 = (String) (isEnglish ? map : russianStrings).get(key);
        // A null result means the key has no entry, or is mapped to null, in the chosen table.
        // When the setting is "en", the fallback below simply repeats the same English lookup and
        // finds nothing new.
        if (s1 == null) {
            // Second try in English, so a key translated only in English still shows readable text
            // under the Russian setting. For example, with the setting "ru", a key present only in
            // englishStrings returns its English string here.
            s1 = (String) map.get(key);
            if (s1 == null) {
                // Last resort: the key itself is returned, so a missing entry appears on screen as
                // its raw name instead of causing a null-related failure in the UI. For example,
                // translate("foo") returns "foo" when neither table has that key.
                return key;
            }
        }
        // Returns whichever of the two lookups produced a value. The selected table wins over
        // English whenever both contain the key.
        return s1;
    }
}
