package com.zallafen.android.internal;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelHelper {
    public static final int NULL_PARCEL_FLAG;
    /** The flags of a binder call that waits for its reply. */
    public static final int FLAG = 0;

    static {
        NULL_PARCEL_FLAG = 0;
        ParcelHelper.class.getClassLoader();
    }

    /**
     * A leading int of 0 means the value is absent and yields null; any other int makes the
     * creator read the object that follows.
     */
    public static Parcelable readParcelable(Parcel parcel, android.os.Parcelable.Creator<?> creator) {
        return parcel.readInt() == 0 ? null : (Parcelable)creator.createFromParcel(parcel);
    }

    /**
     * Throws when bytes remain after the arguments were read, so a sender that writes extra fields
     * fails instead of passing.
     */
    public static void enforceFullyConsumed(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        // A null interface is written as a null binder, so the reader sees no object.
        if (value == null) {
            parcel.writeStrongBinder(null);
        } else {
            parcel.writeStrongBinder(value.asBinder());
        }
    }
}
