package com.zallafen.android.internal;

/**
 * Receives the result of a Plus request (ok, token) on the main thread and updates the Plus
 * screen. kind 1 is linking Telegram, 3 refreshing access (shown by BoundFunction's access
 * branch), 4 unlinking; with openToken the returned token is opened as a link.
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
        if (kind == 3) {
            return new BoundFunction(kind, screen, false).combine(ok, token);
        }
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
        } else {
            screen.errorMessage = PlusScreen.chooseByLocale("Нет связи с сервером Plus. Попробуй ещё раз.", "No connection to the Plus server. Try again.");
        }
        screen.refreshContent();
        return kotlin.Unit.INSTANCE;
    }
}
