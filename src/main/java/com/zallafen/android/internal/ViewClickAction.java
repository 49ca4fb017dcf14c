/*
 * Click listener whose kind decides what happens to the captured target. Kind 0 flips a Switch,
 * kind 1 toggles a LinearLayout between shown and gone, and any other kind dismisses a Dialog.
 */
package com.zallafen.android.internal;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickAction implements View.OnClickListener {
   private final int kind;
   private final KeyEvent.Callback target;

   public ViewClickAction(KeyEvent.Callback target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onClick(View v) {
      int currentKind = this.kind;
      KeyEvent.Callback callback = this.target;
      switch(currentKind) {
         case 0:
            // target must be of the type that matches kind, or the cast throws ClassCastException.
            Switch sw = (Switch)callback;
            Intrinsics.checkNotNullParameter(sw, "$sw");
            // Setting the opposite state notifies the switch's own checked-change listener, just
            // as a direct tap on the switch would.
            sw.setChecked(!sw.isChecked());
            break;
         case 1:
            View rows = (LinearLayout)callback;
            Intrinsics.checkNotNullParameter(rows, "$rows");
            int visibility;
            // 0 is View.VISIBLE and 8 is View.GONE. Visible rows are hidden without keeping their
            // space, and rows that are gone or invisible (4) become visible.
            if (rows.getVisibility() == 0) {
               visibility = 8;
            } else {
               visibility = 0;
            }

            rows.setVisibility(visibility);
            break;
         default:
            Dialog dialog = (Dialog)callback;
            Intrinsics.checkNotNullParameter(dialog, "$dialog");
            dialog.dismiss();
      }
   }
}
