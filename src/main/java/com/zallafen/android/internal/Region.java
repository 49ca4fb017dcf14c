/*
 * Holds five immutable layout values and writes them into a Parcel as one headered block of
 * numbered fields; CREATOR, built by ParcelCreatorFactory, builds instances back from a Parcel.
 */
package com.zallafen.android.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class Region extends AbstractSafeParcelable {
    public final int type;
    public final int size;
    public final int flags;
    public final int offset;
    public final float weight;
    /** A rotated rectangle, as Geometry.rotatedCorners reads it: corner, side lengths, degrees. */
    public int x;
    public int y;
    public int length;
    public int width;
    public float angle;
    public static final Parcelable.Creator<Region> CREATOR = new ParcelCreatorFactory(26);
    /**
     * Argument order differs from the written field order: weight comes second here but is written
     * last, as field 6.
     */
    public Region(int type, float weight, int size, int flags, int offset) {
        this.type = type;
        this.size = size;
        this.flags = flags;
        this.offset = offset;
        this.weight = weight;
    }
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned position must reach finishHeader after every field is written, so the block
        // is closed around all five fields.
        int headerPos = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeFieldHeader(dest, 2, 4);
        dest.writeInt(type);
        ParcelWriter.writeFieldHeader(dest, 3, 4);
        dest.writeInt(size);
        ParcelWriter.writeFieldHeader(dest, 4, 4);
        // The writeToParcel parameter flags shadows the field, so this.flags is needed to write
        // the stored value.
        dest.writeInt(this.flags);
        ParcelWriter.writeFieldHeader(dest, 5, 4);
        dest.writeInt(offset);
        ParcelWriter.writeFieldHeader(dest, 6, 4);
        dest.writeFloat(weight);
        ParcelWriter.finishHeader(dest, headerPos);
    }
}
