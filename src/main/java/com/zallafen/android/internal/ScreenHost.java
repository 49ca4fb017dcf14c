package com.zallafen.android.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zallafen.android.service.OverlayService;

/**
 * Where a panel is shown. kind 9 is the floating panel of OverlayService; any other kind is a
 * PanelActivity, whose content view the panel becomes.
 */
public final class ScreenHost {
    public final int kind;
    public final Context owner;
    /** The Play services connection a sign-out runnable holds (ScheduledTask kind 11). */
    public Object connectionManager;

    public ScreenHost(int kind, Context owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** Replaces what the host shows with view. */
    public final void showContent(BasePanel panel, View view) {
        if (kind == 9) {
            FrameLayout content = ((OverlayService) owner).getPanelContent();
            if (content != null) {
                content.removeAllViews();
                content.addView(view);
            }
        } else {
            ((Activity) owner).setContentView(view);
        }
    }

    /** The floating panel closes when a link opens outside the app; an activity stays. */
    public final boolean closesOnExternalLink() {
        return kind == 9;
    }

    public final void close() {
        if (kind == 9) {
            ((OverlayService) owner).closePanel(true);
        } else {
            ((Activity) owner).finish();
        }
    }

    /** Called under a GuardedHolder's lock (ScheduledTask's else branch); a panel host has nothing to update. */
    public void update() {
    }
}
