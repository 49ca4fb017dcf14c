package com.zallafen.android.internal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

/**
 * kind 0 parses the text into an Integer for a callback. Other kinds refresh the SearchView named
 * by target.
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
            SearchView sv = (SearchView) target;
            // The view's current query is stored before the dependent widgets are updated from it.
            CharSequence text = sv.I020I2.getText();
            sv.I0LO01I5 = text;
            boolean textEmpty = TextUtils.isEmpty(text);
            sv.I02I0(!textEmpty);
            boolean buttonEnabled = sv.I0LLl;
            // I02i stays GONE unless I0LLl is set, I0IL is clear and the text is empty. In that
            // case I02O22I1 is hidden and I02i shown.
            int buttonVisibility = 8;
            if (buttonEnabled && !sv.I0IL && textEmpty) {
               sv.I02O22I1.setVisibility(8);
               buttonVisibility = 0;
            }
            sv.I02i.setVisibility(buttonVisibility);
            sv.I020I2();
            sv.I02550lO();
            s.toString();
            sv.getClass();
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
