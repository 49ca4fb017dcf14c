package com.zallafen.android.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class StringListResponse extends AbstractSafeParcelable {
    /**
     * dispatchTransaction reads with this creator for transaction code 9.
     */
    public static final Parcelable.Creator<StringListResponse> CREATOR = new ParcelCreatorFactory(9);
    public final String label;
    public final List values;

    public StringListResponse(String label, ArrayList values) {
        this.values = values;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        List list = this.values;
        // A null list writes no field 1 at all, so readers must treat that field as optional.
        if (list != null) {
            int listHeader = ParcelWriter.beginHeader(parcel, 1);
            parcel.writeStringList(list);
            ParcelWriter.finishHeader(parcel, listHeader);
        }

        // Field numbers 1 and 2 are part of the wire format and must stay fixed.
        ParcelWriter.writeString(parcel, 2, this.label);
        ParcelWriter.finishHeader(parcel, header);
    }
}
