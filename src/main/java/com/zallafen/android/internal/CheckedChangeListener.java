/*
 * Forwards a compound button's new checked state to a Kotlin callback. Which button fired is
 * ignored.
 */
package com.zallafen.android.internal;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final Function1 target;

   public CheckedChangeListener(Function1 target) {
      this.target = target;
   }

   @Override
   public void onCheckedChanged(CompoundButton bt, boolean ck) {
      Function1 onChange = this.target;
      // A null callback throws here; otherwise ck is boxed to Boolean for invoke.
      Intrinsics.checkNotNullParameter(onChange, "$onChange");
      onChange.invoke(ck);
   }
}
