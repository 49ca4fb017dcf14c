/*
 * Saves a parent view's state so a subclass can store its own fields alongside it in a Parcel. The
 * Parcelable constructor rejects null and stores EMPTY as null. The Parcel constructor reverses
 * this by turning a null read into EMPTY. writeToParcel writes superState first, so subclass
 * readers call the Parcel constructor before reading their own fields.
 */
package com.zallafen.android.internal;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {
   public static final EmptySavedState EMPTY;
   public static final Parcelable.Creator<AbsSavedState> CREATOR;
   public final Parcelable superState;

   static {
      EMPTY = new EmptySavedState();
      CREATOR = new SavedStateCreator(0);
   }

   public AbsSavedState() {
      this.superState = null;
   }

   public AbsSavedState(Parcelable superState) {
      if (superState == null) {
         throw new IllegalArgumentException("superState must not be null");
      } else {
         // EMPTY means "no parent state", so it is kept as null. writeToParcel then writes null,
         // which the Parcel constructor reads back as EMPTY.
         if (superState == EMPTY) {
            superState = null;
         }

         this.superState = superState;
      }
   }

   public AbsSavedState(Parcel source, ClassLoader loader) {
      Parcelable read = source.readParcelable(loader);
      Parcelable state;
      if (read == null) {
         state = EMPTY;
      } else {
         state = read;
      }

      this.superState = state;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(this.superState, flags);
   }
}
