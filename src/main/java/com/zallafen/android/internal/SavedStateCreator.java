/*
 * Rebuilds saved-state objects from a Parcel for the kind chosen by type: 0 gives the shared
 * AbsSavedState.EMPTY, 1 gives a CircleState, and any other value gives a ToolbarSavedState.
 * newArray builds arrays of the matching types. The createFromParcel without a loader passes a
 * null ClassLoader.
 */
package com.zallafen.android.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
   public final int type;

   public SavedStateCreator(int type) {
      this.type = type;
   }

   @Override
   public final Object createFromParcel(Parcel source) {
      return this.createFromParcel(source, (ClassLoader)null);
   }

   @Override
   public final Object createFromParcel(Parcel source, ClassLoader loader) {
      switch (this.type) {
         case 0:
            // EMPTY is written with a null superState, so anything else in the parcel cannot have
            // come from EMPTY and is rejected.
            if (source.readParcelable(loader) != null) {
               throw new IllegalStateException("superState must be null");
            }
            return AbsSavedState.EMPTY;
         case 1:
            return new CircleState(source, loader);
         default:
            return new ToolbarSavedState(source, loader);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      Object array;
      switch (this.type) {
         case 0:
            array = new AbsSavedState[size];
            break;
         case 1:
            array = new CircleState[size];
            break;
         default:
            array = new ToolbarSavedState[size];
      }

      return (Object[])array;
   }
}
