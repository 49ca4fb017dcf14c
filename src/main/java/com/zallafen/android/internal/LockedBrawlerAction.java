/*
 * A no-argument callback bound to a queue screen, whose mode is fixed at construction and picks
 * one of three actions. Mode 0 opens the target dialog with no entry. Mode 1 clears the locked
 * brawler and rebuilds the screen. Any other mode opens a brawler picker whose result goes to a
 * mode-1 NavigateToTabCallback. Every branch returns the shared unit value.
 */
package com.zallafen.android.internal;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Lambda;

public final class LockedBrawlerAction extends Lambda implements Provider {

    public final int $mode;

    public final QueueScreen this$0;



    public LockedBrawlerAction(QueueScreen i, int i2) {

        super(0);

        this.$mode = i2;

        this.this$0 = i;

    }



    @Override

    public final Object get() {

        switch (this.$mode) {

            case 0:

                QueueScreen.showTargetDialog(this.this$0, null);

                return ImageSourceManager.UNIT_CALLBACK;

            case 1:

                SharedPreferences sharedPreferences = AppPreferences.preferences;

                // The lock is cleared by writing an empty string rather than removing the key, and
                // the rebuild comes after the write.
                AppPreferences.putString("locked_brawler", "");

                this.this$0.buildQueueScreen();

                return ImageSourceManager.UNIT_CALLBACK;

            default:

                // The picker starts at the currently locked brawler.
                UiFactory.INSTANCE.showBrawlerPicker(this.this$0, AppPreferences.getLockedBrawler(), new NavigateToTabCallback(this.this$0, 1));

                return ImageSourceManager.UNIT_CALLBACK;

        }

    }

}
