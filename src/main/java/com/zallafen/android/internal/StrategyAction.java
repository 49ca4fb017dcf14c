/*
 * Click action for one play-style choice. It saves its key as the "strategy" preference, then
 * redraws the play-style buttons from the captured lists, summary view, activity and flag.
 */
package com.zallafen.android.internal;

import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StrategyAction extends Lambda implements Provider {
   public final String key;
   public final List names;
   public final TextView summary;
   public final List values;
   public final ArrayList labels;
   public final MainScreen activity;
   public final List costs;
   public final boolean on;

   public StrategyAction(String key, List names, TextView summary, List values, ArrayList labels, MainScreen activity, List costs, boolean on) {
      super(0);
      this.key = key;
      this.names = names;
      this.summary = summary;
      this.values = values;
      this.labels = labels;
      this.activity = activity;
      this.costs = costs;
      this.on = on;
   }

   @Override
   public final Object get() {
      SharedPreferences preferences = AppPreferences.preferences;
      String selected = this.key;
      // A null key throws here, before the preference changes.
      Intrinsics.checkNotNullParameter(selected, "v");
      AppPreferences.putString("strategy", selected);
      // The preference is written first; then, on every click, the button group is refreshed with
      // the same captured arguments.
      MainScreen.updatePlayStyleButtons(this.names, this.summary, this.values, this.labels, this.activity, this.costs, this.on);
      return Unit.INSTANCE;
   }
}
