/*
 * Writes a record's four fields into a Parcel as numbered fields framed by ParcelWriter headers.
 */
package com.zallafen.android.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends AbstractSafeParcelable {
  
  public int sequence;
  public Feature[] items;
  public Bundle extras;
  public SourceInfo source;
  
  public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelCreatorFactory(27);

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Each beginHeader result is handed back to its finishHeader, so the outer frame opened here
    // closes last, after all four fields.
    int start = ParcelWriter.beginHeader(dest, 20293);
    // Field 1 is written only when extras is non-null; the other fields are always written.
    if(extras != null) {
        int variant = ParcelWriter.beginHeader(dest, 1);
        dest.writeBundle(extras);
        ParcelWriter.finishHeader(dest, variant);
    }
    ParcelWriter.writeTypedArray(dest, 2, items, flags);
    // The header for field 3 comes first, then the int is written directly to the parcel.
    ParcelWriter.writeHeader(dest, 3, 4);
    dest.writeInt(sequence);
    ParcelWriter.writeParcelable(dest, 4, source, flags);
    ParcelWriter.finishHeader(dest, start);
  }
}
