package com.zallafen.android.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class SignInResponse extends AbstractSafeParcelable {
    /**
     * dispatchTransaction reads with this creator for transaction code 8.
     */
    public static final Parcelable.Creator<SignInResponse> CREATOR = new ParcelCreatorFactory(10);
    public final int sessionId;
    public final ConnectionResult connectionResult;
    public final ResolveAccountResponse resolution;

    public SignInResponse(int sessionId, ConnectionResult connectionResult, ResolveAccountResponse resolution) {
        this.sessionId = sessionId;
        this.connectionResult = connectionResult;
        this.resolution = resolution;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        // Field 1 is a 4-byte int, so its header declares size 4 before the value is written.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(sessionId);
        // Fields 2 and 3 pass on the caller's flags. All three field numbers are wire format and
        // must stay fixed.
        ParcelWriter.writeParcelable(parcel, 2, connectionResult, flags);
        ParcelWriter.writeParcelable(parcel, 3, resolution, flags);
        ParcelWriter.finishHeader(parcel, header);
    }
}
