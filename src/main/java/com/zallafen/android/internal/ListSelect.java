/*
 * Turns a selected list index into its option string and saves it. Arity 0 writes "thinking_mode";
 * any other arity writes "play_order".
 */
package com.zallafen.android.internal;

import android.content.SharedPreferences;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ListSelect extends Lambda implements Function1 {
   public final int arity;
   public final List options;

   public ListSelect(int arity, List options) {
      super(1);
      this.arity = arity;
      this.options = options;
   }

   @Override
   public final Object invoke(Object value) {
      List list = this.options;
      switch(this.arity) {
         case 0: {
            // value must be a Number and a valid index into options, or get throws
            // IndexOutOfBoundsException. A null entry fails the check before anything is saved.
            // For example, index 1 of ["a", "b"] saves "b".
            int index = ((Number)value).intValue();
            SharedPreferences preferences = AppPreferences.preferences;
            String selected = (String)list.get(index);
            Intrinsics.checkNotNullParameter(selected, "v");
            AppPreferences.putString("thinking_mode", selected);
            return Unit.INSTANCE;
         }
         default: {
            int index = ((Number)value).intValue();
            SharedPreferences preferences = AppPreferences.preferences;
            String selected = (String)list.get(index);
            Intrinsics.checkNotNullParameter(selected, "v");
            AppPreferences.putString("play_order", selected);
            return Unit.INSTANCE;
         }
      }
   }
}
