package com.zallafen.android.internal;

/**
 * Receives the result of a Plus request (ok, token) on the main thread and updates the Plus
 * screen. kind 1 is linking Telegram, 3 refreshing access, 4 unlinking; with openToken the
 * returned token is opened as a link.
 */
public final class AccessResultCallback implements BinaryOperation {
    public final int kind;
    public final PlusScreen screen;
    public final boolean openToken;

    public AccessResultCallback(int kind, PlusScreen screen, boolean openToken) {
        this.kind = kind;
        this.screen = screen;
        this.openToken = openToken;
    }

    @Override
    public final Object combine(Object ok, Object token) {
        screen.refreshing = false;
        if (Boolean.TRUE.equals(ok)) {
            screen.errorMessage = "";
            if (openToken && token != null) {
                PlusScreen.openLink(screen, (String) token);
            }
        } else if (PlusLicense.INSTANCE.getLastProblem().equals("compatibility")) {
            screen.errorMessage = PlusScreen.chooseByLocale(
                    "Модуль Plus не работает на этом устройстве. Free доступен.",
                    "Plus does not work on this device. Free is available.");
        } else if (PlusLicense.INSTANCE.getLastProblem().equals("refused")) {
            screen.errorMessage = PlusScreen.chooseByLocale(
                    "Сервер Plus отклонил запрос. Free доступен.",
                    "The Plus server refused the request. Free is available.");
        } else {
            screen.errorMessage = kind == 3
                    ? PlusScreen.chooseByLocale("Не удалось обновить доступ. Проверь интернет и попробуй ещё раз.", "Could not refresh access. Check the connection and try again.")
                    : PlusScreen.chooseByLocale("Нет связи с сервером Plus. Попробуй ещё раз.", "No connection to the Plus server. Try again.");
        }
        screen.refreshContent();
        return kotlin.Unit.INSTANCE;
    }
}
