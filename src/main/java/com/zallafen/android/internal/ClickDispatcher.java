/*
 * Click listener that runs one stored no-argument action. kind only changes the name reported if
 * the action is null; every branch invokes the same target once.
 */
package com.zallafen.android.internal;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
   // Selects which captured action label is checked before running the target
   private final int kind;
   private final Function0 target;

   public ClickDispatcher(Function0 target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onClick(View v) {
      int currentKind = this.kind;
      Function0 action = target;
      // Kinds other than 0 and 1 go to default, so any int is accepted.
      switch(currentKind) {
         case 0:
            Intrinsics.checkNotNullParameter(action, "$onClick");
            action.invoke();
            break;
         case 1:
            Intrinsics.checkNotNullParameter(action, "$action");
            action.invoke();
            break;
         default:
            Intrinsics.checkNotNullParameter(action, "$click");
            action.invoke();
            break;
      }
   }
}
