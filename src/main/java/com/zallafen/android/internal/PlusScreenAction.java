package com.zallafen.android.internal;

import kotlin.jvm.internal.Lambda;

/**
 * The Plus screen's buttons. kind 0 goes back, 1 links Telegram, 2 refreshes access, 3 opens the
 * promotion and trial link, 4 unlinks this phone, 5 opens terms and subscription support.
 */
public final class PlusScreenAction extends Lambda implements Provider {
    // Placeholders: the real addresses are not in the repo, like PlusLicense's server.
    public static final String PROMOTION_URL = "https://plus-license.example/promotion";
    public static final String TERMS_URL = "https://plus-license.example/terms";

    public final PlusScreen screen;
    public final int kind;

    public PlusScreenAction(PlusScreen screen, int kind) {
        super(0);
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                screen.finish();
                break;
            case 1:
                // The link token comes back as a Telegram link, which the callback opens.
                startRequest();
                PlusGateway.INSTANCE.requestStop(new AccessResultCallback(1, screen, true));
                break;
            case 2:
                screen.onShowPanel();
                break;
            case 3:
                PlusScreen.openLink(screen, PROMOTION_URL);
                break;
            case 4:
                startRequest();
                PlusGateway.INSTANCE.requestRelease(new AccessResultCallback(4, screen, false));
                break;
            default:
                PlusScreen.openLink(screen, TERMS_URL);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    // Shows the buttons as busy until the callback arrives.
    public final void startRequest() {
        screen.refreshing = true;
        screen.errorMessage = "";
        screen.refreshContent();
    }
}
