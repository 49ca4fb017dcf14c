package com.zallafen.android.internal;

import android.view.View;

import com.zallafen.android.service.OverlayService;

import org.json.JSONObject;

import kotlin.jvm.internal.Lambda;

/**
 * kind 0 removes the overlay's floating panel window (owner OverlayService, target the panel
 * view); kind 2 opens the target dialog of a queue entry (owner QueueScreen, target the entry).
 */
public final class DialogDismissAction extends Lambda implements Provider {
    public final Object owner;
    public final Object target;
    public final int kind;

    public DialogDismissAction(Object owner, Object target, int kind) {
        super(0);
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                ((OverlayService) owner).getWindowManager().removeViewImmediate((View) target);
                break;
            default:
                QueueScreen.showTargetDialog((QueueScreen) owner, (JSONObject) target);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
