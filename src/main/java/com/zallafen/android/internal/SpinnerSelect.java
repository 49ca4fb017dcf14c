/*
 * Item-selected listener that forwards the chosen position to a callback. While the shared flag is
 * set, one event is swallowed instead. Both kind branches behave the same.
 */
package com.zallafen.android.internal;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

public final class SpinnerSelect implements AdapterView.OnItemSelectedListener {
   private final int kind;
   // Set while the initial selection event should be ignored
   private final FlagRef skipFirst;
   private final Function1 callback;

   public SpinnerSelect(FlagRef skipFirst, Function1 callback, int kind) {
      this.kind = kind;
      this.skipFirst = skipFirst;
      this.callback = callback;
   }

   @Override
   public void onItemSelected(AdapterView p0, View p1, int p2, long p3) {
      int currentKind = this.kind;
      FlagRef skip = this.skipFirst;
      Function1 onSelected = this.callback;
      switch(currentKind) {
         case 0:
            // The flag is cleared on the swallowed event, so only one event is skipped. With the
            // flag true, selecting 0 and then 2 invokes the callback only with 2. skip is a
            // FlagRef, so any other holder of it sees the cleared value too.
            if (skip.value) {
               skip.value = false;
               break;
            }

            // The position is boxed to Integer for the callback.
            Integer position = p2;
            onSelected.invoke(position);
            break;
         default:
            if (skip.value) {
               skip.value = false;
               break;
            }

            Integer selectedPosition = p2;
            onSelected.invoke(selectedPosition);
      }

   }

   @Override
   public void onNothingSelected(AdapterView parent) {
      int unused = this.kind;
   }
}
