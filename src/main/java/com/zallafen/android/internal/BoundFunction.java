/*
 * Wraps one captured object and picks its behaviour by kind, acting as a one-argument Transformer
 * or a two-argument BinaryOperation. The two-argument constructor gives the Lambda arity 2. In
 * combine, kind 1 reads a Bitmap pixel, and any other kind treats the object as a PlusScreen and
 * handles an access-refresh result. In transform, kind 0 renders a collection element, and any
 * other kind asks BattleTactics whether a point is blocked.
 */
package com.zallafen.android.internal;

import android.graphics.Bitmap;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.Lambda;

public final class BoundFunction extends Lambda implements Transformer, BinaryOperation {
   public final int kind;
   public final Object lambdaClass;

   public BoundFunction(int kind, Object lambdaClass) {
      super(1);
      this.kind = kind;
      this.lambdaClass = lambdaClass;
   }

   public BoundFunction(int kind, Object lambdaClass, boolean binary) {
      super(2);
      this.kind = kind;
      this.lambdaClass = lambdaClass;
   }

   @Override
   public Object combine(Object first, Object second) {
      switch (this.kind) {
         case 1: {
            Bitmap bitmap = (Bitmap) this.lambdaClass;
            // first is the column and second the row. getPixel returns the packed colour as an
            // int, which is boxed on return.
            return bitmap.getPixel(
               ((Number) first).intValue(),
               ((Number) second).intValue()
            );
         }
         default: {
            boolean refreshed = (Boolean) first;
            String result = (String) second;
            PlusScreen panel = (PlusScreen) this.lambdaClass;
            // A closed panel is left untouched but Unit is still returned. Otherwise the
            // refreshing flag is cleared, a message chosen by locale is shown and the content is
            // redrawn.
            if (!panel.closed) {
               panel.refreshing = false;
               String russian;
               String english;
               if (refreshed) {
                  russian = "\u0414\u043e\u0441\u0442\u0443\u043f \u043e\u0431\u043d\u043e\u0432\u043b\u0451\u043d";
                  english = "Access refreshed";
               } else {
                  russian = "\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438 \u0441 \u0441\u0435\u0440\u0432\u0438\u0441\u043e\u043c. Free \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0430\u0435\u0442 \u0440\u0430\u0431\u043e\u0442\u0430\u0442\u044c. \u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0451\u043d\u043d\u044b\u0439 Plus \u0441\u043e\u0445\u0440\u0430\u043d\u044f\u0435\u0442\u0441\u044f \u0434\u043e \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u044f \u043e\u0444\u043b\u0430\u0439\u043d-\u0434\u043e\u0441\u0442\u0443\u043f\u0430.";
                  english = "Cannot reach the service. Free still works. Verified Plus remains until its offline access expires.";
               }
               panel.errorMessage = PlusScreen.chooseByLocale(russian, english);
               panel.refreshContent();
               // A link opens only when the refresh succeeded and a non-null result string came
               // back.
               if (refreshed && result != null) {
                  PlusScreen.openLink(panel, result);
               }
            }
            return kotlin.Unit.INSTANCE;
         }
      }
   }

   @Override
   public Object transform(Object value) {
      switch (this.kind) {
         case 0:
            // This is an identity check: an element that is the collection itself prints as a
            // placeholder, so printing a self-containing list cannot recurse.
            return value == (AbstractList) this.lambdaClass
               ? "(this Collection)"
               : String.valueOf(value);
         default:
            // kind 2: whether a move in that direction is blocked
            return BattleTactics.isBlocked((SimulationContext) this.lambdaClass, (Point3) value);
      }
   }
}
