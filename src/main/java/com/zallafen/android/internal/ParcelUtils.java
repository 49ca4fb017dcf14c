package com.zallafen.android.internal;

import android.os.BadParcelableException;
import android.os.Parcel;

public abstract class ParcelUtils {
    public static final int FLAGS_NONE = 0;

    static {
        ParcelUtils.class.getClassLoader();
    }

    public static void enforceFullyConsumed(Parcel parcel) {
        int remainingSize = parcel.dataAvail();
        if (remainingSize > 0) {
            throw new BadParcelableException(StringUtil.concat(remainingSize, "Parcel data not fully consumed, unread size: "));
        }
    }
}
