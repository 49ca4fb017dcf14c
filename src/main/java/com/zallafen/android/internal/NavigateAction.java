/*
 * Main-screen actions selected by arity. Arity 0 navigates by a key, arity 1 sets the language
 * from a selected index, and any other arity saves the overlay switch and starts or stops the
 * overlay.
 */
package com.zallafen.android.internal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.zallafen.android.StudioActivity;
import com.zallafen.android.service.OverlayService;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigateAction extends Lambda implements Function1 {
   public final int arity;
   public final MainScreen target;

   public NavigateAction(MainScreen target, int arity) {
      super(1);
      this.arity = arity;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      MainScreen activity = this.target;
      switch(this.arity) {
         case 0: {
            String key = (String)value;
            Intrinsics.checkNotNullParameter(key, "key");
            // Keys in the four-tab list switch the tab in place by their position: "settings" sets
            // tabIndex to 2. A key not in the list gives -1 and takes the else path.
            int index = CollectionsKt.listOf(new String[]{"devices", "statistics", "settings", "log"}).indexOf(key);
            if (index >= 0) {
               activity.tabIndex = index;
               activity.buildContent();
            } else {
               Integer queuePage = 0;
               // Any other key opens StudioActivity. The page extra is found by resolving the key
               // against a map whose only entry is "queue" to 0.
               int page = ((Number)CapacityCalc.resolve(CapacityCalc.singleMap(new ValuePair("queue", queuePage)), key)).intValue();
               Intent intent = new Intent(activity, StudioActivity.class).putExtra("page", page);
               Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
               activity.startActivity(intent);
            }
            return Unit.INSTANCE;
         }
         case 1: {
            int selected = ((Number)value).intValue();
            SharedPreferences preferences = AppPreferences.preferences;
            // Index 0 stores "ru" and any other index stores "en". The content is rebuilt right
            // after the language is saved.
            AppPreferences.putString("language", selected == 0 ? "ru" : "en");
            activity.buildContent();
            return Unit.INSTANCE;
         }
         default: {
            boolean enabled = (Boolean)value;
            // The preference is saved first, whatever the permission state.
            AppPreferences.putBoolean("overlay", enabled);
            if (enabled) {
               int status = OverlayService.ZERO_VALUE;
               Intrinsics.checkNotNullParameter(activity, "c");
               // The overlay starts only when it is enabled and the system allows drawing over
               // other apps; in that case the method returns before the stop check.
               if (Settings.canDrawOverlays(activity)) {
                  OverlayServiceControl.startOverlay(activity);
                  return Unit.INSTANCE;
               }
            }

            // This runs when the overlay is disabled or drawing permission is missing. The overlay
            // is stopped only if hasOverlayPermission returns false.
            if (!activity.permissions.hasOverlayPermission()) {
               int status = OverlayService.ZERO_VALUE;
               OverlayServiceControl.stopOverlay(activity);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
