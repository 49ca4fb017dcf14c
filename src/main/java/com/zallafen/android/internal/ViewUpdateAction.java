package com.zallafen.android.internal;

import android.view.View;
import android.view.ViewGroup;

import com.zallafen.android.service.OverlayService;

import kotlin.jvm.internal.Lambda;

/**
 * kind 1 re-applies the floating panel's window layout (owner OverlayService, first the panel
 * view, second its layout params); kind 2 opens the brawler picker of the target dialog (owner
 * QueueScreen, first the chosen brawler, second the button that shows it).
 */
public final class ViewUpdateAction extends Lambda implements Provider {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public ViewUpdateAction(Object owner, Object first, Object second, int kind) {
        super(0);
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 1:
                ((OverlayService) owner).getWindowManager().updateViewLayout((View) first, (ViewGroup.LayoutParams) second);
                break;
            default:
                ValueHolder brawler = (ValueHolder) first;
                UiFactory.showBrawlerPicker((QueueScreen) owner, (String) brawler.value, new ModeSelect(brawler, second, 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
