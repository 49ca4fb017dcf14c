/*
 * Handles a brawler pick. It saves the chosen id under the "brawler" preference and then refreshes
 * the row that shows the choice: the name text, a portrait of size 48 and an accessibility
 * description in Russian or English, depending on the russian flag.
 */
package com.zallafen.android.internal;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BrawlerPickCallback extends Lambda implements Function1 {
   public final TextView nameView;
   public final FrameLayout portraitLayout;
   public final MainScreen context;
   public final LinearLayout rowLayout;
   public final boolean russian;

   public BrawlerPickCallback(FrameLayout portraitLayout, LinearLayout rowLayout, TextView nameView, MainScreen context, boolean russian) {
      super(1);
      this.nameView = nameView;
      this.portraitLayout = portraitLayout;
      this.context = context;
      this.rowLayout = rowLayout;
      this.russian = russian;
   }

   @Override
   public final Object invoke(Object value) {
      String id = (String)value;
      // A null id throws here, before the preference is written.
      Intrinsics.checkNotNullParameter(id, "id");
      SharedPreferences preferences = AppPreferences.preferences;
      AppPreferences.putString("brawler", id);
      UiFactory factory = UiFactory.INSTANCE;
      String name = UiFactory.displayName(id);
      this.nameView.setText(name);
      ViewGroup group = this.portraitLayout;
      // The old portrait is removed first, so repeated picks replace it instead of stacking
      // portraits in the frame.
      group.removeAllViews();
      group.addView(UiFactory.createPortrait(this.context, 48, id));
      // The prefix depends on russian. In English the description is "Choose brawler: " followed
      // by the same display name shown in nameView.
      String description = (this.russian ? "Выбрать бойца: " : "Choose brawler: ").concat(UiFactory.displayName(id));
      this.rowLayout.setContentDescription(description);
      return Unit.INSTANCE;
   }
}
