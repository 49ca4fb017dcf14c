/*
 * Holds one immutable snapshot of map vision: the time and boxes of the last tile detection and,
 * with their own timestamp, the last gas boxes. copy builds a new snapshot from an old one, with a
 * bit mask that chooses which fields to keep, so the gas pass and the tile pass each replace only
 * their own fields. Equality, hashing and toString cover all six fields.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class Observation {
   /**
    * Time in seconds of the tile detection that produced walls, bushes and water.
    */
   public final double time;
   public final List walls;
   public final List bushes;
   public final List gas;
   /**
    * Time in seconds of the gas detection, kept apart from time because gas is detected
    * separately.
    */
   public final double gasTime;
   public final List water;

   /**
    * Starts with time 0 and empty lists, so readers never see a null list.
    */
   public Observation() {
      this(0.0D, EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE, 0.0D, EmptyList.INSTANCE);
   }

   public Observation(double time, List walls, List bushes, List gas, double gasTime, List water) {
      Intrinsics.checkNotNullParameter(walls, "walls");
      Intrinsics.checkNotNullParameter(bushes, "bushes");
      Intrinsics.checkNotNullParameter(gas, "gas");
      Intrinsics.checkNotNullParameter(water, "water");
      this.time = time;
      this.walls = walls;
      this.bushes = bushes;
      this.gas = gas;
      this.gasTime = gasTime;
      this.water = water;
   }

   // Each set bit of mask keeps the matching field of the given observation instead of the passed value.
   public static Observation copy(Observation observation, double time, List walls, List bushes, ArrayList gas,
         double gasTime, List water, int mask) {
      // Bit 1 keeps time, 2 walls, 4 bushes, 8 gas, 16 gasTime and 32 water; a mask of 0 takes
      // every passed value, and a null passed for a field that is not kept fails the null check
      // below.
      double newTime = (mask & 1) != 0 ? observation.time : time;

      List newWalls;
      if ((mask & 2) != 0) {
         newWalls = observation.walls;
      } else {
         newWalls = walls;
      }

      List newBushes;
      if ((mask & 4) != 0) {
         newBushes = observation.bushes;
      } else {
         newBushes = bushes;
      }

      List newGas;
      if ((mask & 8) != 0) {
         newGas = observation.gas;
      } else {
         newGas = gas;
      }

      double newGasTime = (mask & 16) != 0 ? observation.gasTime : gasTime;

      List newWater;
      if ((mask & 32) != 0) {
         newWater = observation.water;
      } else {
         newWater = water;
      }

      Intrinsics.checkNotNullParameter(newWalls, "walls");
      Intrinsics.checkNotNullParameter(newBushes, "bushes");
      Intrinsics.checkNotNullParameter(newGas, "gas");
      Intrinsics.checkNotNullParameter(newWater, "water");
      return new Observation(newTime, newWalls, newBushes, newGas, newGasTime, newWater);
   }

   public final List getGas() {
      return this.gas;
   }

   public final double getGasTime() {
      return this.gasTime;
   }

   public final double getTime() {
      return this.time;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Observation)) {
         return false;
      } else {
         Observation observation = (Observation)other;
         // Double.compare makes two NaN times equal and tells 0.0 from -0.0, unlike the ==
         // operator.
         if (Double.compare(this.time, observation.time) != 0) {
            return false;
         } else if (!Intrinsics.areEqual(this.walls, observation.walls)) {
            return false;
         } else if (!Intrinsics.areEqual(this.bushes, observation.bushes)) {
            return false;
         } else if (!Intrinsics.areEqual(this.gas, observation.gas)) {
            return false;
         } else if (Double.compare(this.gasTime, observation.gasTime) != 0) {
            return false;
         } else {
            return Intrinsics.areEqual(this.water, observation.water);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Fields are combined in declaration order with a multiplier of 31, matching the fields
      // equals compares.
      int result = Double.hashCode(this.time) * 31;
      result = (this.walls.hashCode() + result) * 31;
      result = (this.bushes.hashCode() + result) * 31;
      result = HashUtils.combineDouble((this.gas.hashCode() + result) * 31, this.gasTime, 31);
      return this.water.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "Observation(time=" + this.time + ", walls=" + this.walls + ", bushes=" + this.bushes + ", gas=" + this.gas + ", gasTime=" + this.gasTime + ", water=" + this.water + ')';
   }
}
