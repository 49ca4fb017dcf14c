/*
 * Three selection handlers chosen by arity, each reading values and target as different types.
 * Arity 0 changes the capture mode. Arity 1 stores a brawler in a ValueHolder and shows its name
 * on a Button. Any other arity saves the pick mode and rebuilds a QueueScreen.
 */
package com.zallafen.android.internal;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.zallafen.android.service.CaptureService;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ModeSelect extends Lambda implements Function1 {
   public final int arity;
   public final Object values;
   public final Object target;

   public ModeSelect(Object values, Object target, int arity) {
      super(1);
      this.arity = arity;
      this.values = values;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      String mode = null;
      switch(this.arity) {
         case 0: {
            int index = ((Number)value).intValue();
            String selected = (String)((List)this.values).get(index);
            // Choosing the mode that is already saved does nothing. A real change stops capture,
            // with target used as the MainScreen, before the new mode is saved.
            if (!AppPreferences.getCaptureMode().equals(selected)) {
               boolean running = CaptureService.running;
               CaptureController.stopCapture((MainScreen)this.target);
               Intrinsics.checkNotNullParameter(selected, "v");
               String fallback = "auto";
               // Only "auto", "accessibility" and "projection" are stored as given; any other
               // string leaves mode null and saves "auto". For example, "screen" is stored as
               // "auto".
               if (SetsKt.setOf(new String[]{"auto", "accessibility", "projection"}).contains(selected)) {
                  mode = selected;
               }
               AppPreferences.putString("capture_mode", mode != null ? mode : fallback);
            }
            return Unit.INSTANCE;
         }
         case 1: {
            String brawler = (String)value;
            Intrinsics.checkNotNullParameter(brawler, "it");
            ((ValueHolder)this.values).value = brawler;
            Object select = ((ValueHolder)this.target).value;
            if (select == null) {
               Intrinsics.throwUninitializedPropertyAccessException("select");
               throw null;
            }
            TextView button = (Button)select;
            UiFactory factory = UiFactory.INSTANCE;
            // The button shows the display name, not the raw id.
            button.setText(UiFactory.displayName(brawler));
            return Unit.INSTANCE;
         }
         default: {
            int index = ((Number)value).intValue();
            SharedPreferences preferences = AppPreferences.preferences;
            String selected = (String)((List)this.values).get(index);
            Intrinsics.checkNotNullParameter(selected, "v");
            // Here values is the option list and target a QueueScreen. The screen is rebuilt after
            // the preference is written.
            AppPreferences.putString("pick_mode", selected);
            ((QueueScreen)this.target).buildQueueScreen();
            return Unit.INSTANCE;
         }
      }
   }
}
