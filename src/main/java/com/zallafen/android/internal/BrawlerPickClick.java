/*
 * Click listener for the brawler row. It opens the brawler picker with the saved brawler
 * preselected, and gives it a BrawlerPickCallback built from this row's views, so a pick updates
 * this same row.
 */
package com.zallafen.android.internal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class BrawlerPickClick implements View.OnClickListener {
   public final MainScreen activity;
   public final TextView nameView;
   public final FrameLayout portraitLayout;
   public final LinearLayout rowLayout;
   public final boolean russian;

   public BrawlerPickClick(FrameLayout portraitLayout, LinearLayout rowLayout, TextView nameView, MainScreen activity, boolean russian) {
      this.activity = activity;
      this.nameView = nameView;
      this.portraitLayout = portraitLayout;
      this.rowLayout = rowLayout;
      this.russian = russian;
   }

   @Override
   public void onClick(View v) {
      MainScreen owner = this.activity;
      // Each captured reference is checked before use, so a null activity or view throws before
      // the picker opens.
      Intrinsics.checkNotNullParameter(owner, "this$0");
      TextView name = this.nameView;
      Intrinsics.checkNotNullParameter(name, "$name");
      FrameLayout portrait = this.portraitLayout;
      Intrinsics.checkNotNullParameter(portrait, "$portrait");
      LinearLayout row = this.rowLayout;
      Intrinsics.checkNotNullParameter(row, "$row");
      // The saved brawler is read at click time, so the picker starts from the latest stored
      // choice.
      UiFactory.INSTANCE.showBrawlerPicker(owner, AppPreferences.getBrawler(), new BrawlerPickCallback(portrait, row, name, owner, this.russian));
   }
}
