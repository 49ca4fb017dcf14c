/*
 * Delegates nextDouble and nextInt to the Random that a subclass returns from random(), fetched
 * again on each call.
 */
package com.zallafen.android.internal;

import java.util.Random;

public abstract class RandomValueSource extends RandomBase {
   public abstract Random random();

   @Override
   public final double nextDouble() {
      return this.random().nextDouble();
   }

   @Override
   public final int nextInt() {
      return this.random().nextInt();
   }
}
