package com.zallafen.android.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen built in code. It is a Context around its host's context (a PanelActivity or
 * OverlayService) and shows its views through host.
 */
public abstract class BasePanel extends ContextWrapper {
    public Intent intent;
    public boolean closed;
    public final ScreenHost host;
    // Dialogs made by UiFactory.createDialog, closed together by dismissDialogs.
    public final List<Dialog> dialogs = new ArrayList<>();

    public BasePanel(Context context, ScreenHost host) {
        super(context);
        this.host = host;
    }

    public void handleIntent(Intent intent) {
        this.intent = intent;
    }

    public void refreshContent() {
    }

    public void onShowPanel() {
    }

    public void onPausePanel() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void dismissDialogs() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        dialogs.clear();
    }

    /** Asks the host to close this screen. */
    public final void finish() {
        host.close();
    }

    @Override
    public void startActivity(Intent intent) {
        // Hosted in the overlay service there is no activity task to start into.
        if (!(getBaseContext() instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }
}
