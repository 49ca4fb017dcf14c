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
      // kind 1: the pixel of the bitmap at (x, y)
      Bitmap bitmap = (Bitmap) this.lambdaClass;
      return bitmap.getPixel(
         ((Number) first).intValue(),
         ((Number) second).intValue()
      );
   }

   @Override
   public Object transform(Object value) {
      switch (this.kind) {
         case 0:
            return value == (AbstractList) this.lambdaClass
               ? "(this Collection)"
               : String.valueOf(value);
         default:
            // kind 2: whether a move in that direction is blocked
            return BattleTactics.isBlocked((SimulationContext) this.lambdaClass, (Point3) value);
      }
   }
}
