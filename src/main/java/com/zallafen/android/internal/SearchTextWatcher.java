package com.zallafen.android.internal;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 parses the text into an Integer for a callback. Other kinds belonged to a SearchView
 * copy; the appcompat SearchView does that work itself.
 */
public final class SearchTextWatcher implements TextWatcher {
   private final int kind;
   private final Object target;

   public SearchTextWatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      int unused = this.kind;
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      int currentKind = this.kind;
      Object target = this.target;
      switch (currentKind) {
         case 0:
            break;
         default:
            // The appcompat SearchView (the other kinds' target) refreshes its own views on a
            // query change.
            break;
      }
   }

   @Override
   public void afterTextChanged(Editable e) {
      int currentKind = this.kind;
      switch (currentKind) {
         case 0:
            Integer maybeValue = null;
            if (e != null) {
               String s = e.toString();
               if (s != null) {
                  maybeValue = IntParser.parse(s);
               }
            }
            int intValue = maybeValue != null ? maybeValue : 0;
            ((Function1) target).invoke(Integer.valueOf(intValue));
            return;
         default:
            return;
      }
   }
}
