/*
 * Parcelable record of nine values: version, kind, level, start and end times, title, label,
 * priority and count. writeToParcel writes them as numbered fields inside a single header opened
 * and closed around them.
 */
package com.zallafen.android.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionRecord extends AbstractSafeParcelable {
   public static final Parcelable.Creator<SessionRecord> CREATOR = new ParcelCreatorFactory(11);
   public final long endMillis;
   public final String label;
   public final int kind;
   public final int level;
   public final int count;
   public final int priority;
   public final long startMillis;
   public final String title;
   public final int versionCode;

   public SessionRecord(
      final int versionCode, final int kind, final int level, final long startMillis, final long endMillis, final String title, final String label, final int priority, final int count) {
      super();
      this.versionCode = versionCode;
      this.kind = kind;
      this.level = level;
      this.startMillis = startMillis;
      this.endMillis = endMillis;
      this.title = title;
      this.label = label;
      this.priority = priority;
      this.count = count;
   }

   public final void writeToParcel(Parcel parcel, int marker) {
      // The marker from beginHeader is handed to finishHeader at the end, so every field has to be
      // written between these two calls.
      marker = ParcelWriter.beginHeader(parcel, 20293);
      // Each int or long field gets a header with its id and byte size (4 for int, 8 for long)
      // before its value. Ids 1 to 9 follow the constructor order, and changing an id or a size
      // changes the written layout.
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.versionCode);
      ParcelWriter.writeHeader(parcel, 2, 4);
      parcel.writeInt(this.kind);
      ParcelWriter.writeHeader(parcel, 3, 4);
      parcel.writeInt(this.level);
      ParcelWriter.writeHeader(parcel, 4, 8);
      parcel.writeLong(this.startMillis);
      ParcelWriter.writeHeader(parcel, 5, 8);
      parcel.writeLong(this.endMillis);
      // Strings pass only their field id, with no fixed size, because their length varies.
      ParcelWriter.writeString(parcel, 6, this.title);
      ParcelWriter.writeString(parcel, 7, this.label);
      ParcelWriter.writeHeader(parcel, 8, 4);
      parcel.writeInt(this.priority);
      ParcelWriter.writeHeader(parcel, 9, 4);
      parcel.writeInt(this.count);
      ParcelWriter.finishHeader(parcel, marker);
   }
}
