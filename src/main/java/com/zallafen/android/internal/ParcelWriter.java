package com.zallafen.android.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Writes safe-parcelable fields: each value follows a header int that holds its field number in the
 * low 16 bits and its size in bytes in the high 16 bits.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /**
     * Starts a field (or, with id 20293, a whole object) whose size is not known yet. Returns the
     * position of its first byte, which finishHeader needs.
     */
    public static int beginHeader(Parcel parcel, int id) {
        // High bits all set: the size follows as a separate int, written by finishHeader.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the size of the field or object that beginHeader started at start. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes the header of a field of a known size (smaller than 0xFFFF bytes). */
    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        writeFieldHeader(parcel, id, size);
    }

    /** Writes values as field id; nothing is written for null. */
    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] values, int flags) {
        SafeParcelWriter.writeTypedArray(parcel, id, values, flags, false);
    }

    /** Writes value as field id; nothing is written for null. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    /** Writes value as field id; nothing is written for null. */
    public static void writeString(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }
}
