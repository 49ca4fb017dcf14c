/*
 * Parcelable reply to an account-resolution request, carrying a version code, an optional
 * account-accessor binder, a ConnectionResult and two flags. Equality looks only at the
 * ConnectionResult and at the accessor interface each binder resolves to. writeToParcel writes
 * fields 1 to 5 inside one framed block and leaves out field 2 when there is no binder.
 */
package com.zallafen.android.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Objects;

public final class ResolveAccountResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ParcelCreatorFactory(13);
    public final boolean secondaryFlag;
    public final boolean primaryFlag;
    public final IBinder accountAccessor;
    public final int versionCode;
    public final ConnectionResult connectionResult;

    public ResolveAccountResponse(int versionCode, IBinder iBinder, ConnectionResult connectionResultParcel, boolean primaryFlag, boolean secondaryFlag) {
        this.versionCode = versionCode;
        this.accountAccessor = iBinder;
        this.connectionResult = connectionResultParcel;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    @Override
    public final boolean equals(Object obj) {
        ServiceCallbackInterface accessor;
        ServiceCallbackInterface otherAccessor;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolveAccountResponse)) {
            return false;
        }
        ResolveAccountResponse resolveAccountResponse = (ResolveAccountResponse) obj;
        // The ConnectionResult is checked first; if it does not match, the binder lookups are
        // skipped and the method returns false.
        if (this.connectionResult.equals(resolveAccountResponse.connectionResult)) {
            IBinder iBinder = this.accountAccessor;
            if (iBinder == null) {
                accessor = null;
            } else {
                int marker = AccountAccessorHolder.initMarker;
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                // Both binders are resolved the same way: the local object if it implements
                // ServiceCallbackInterface under the IAccountAccessor descriptor, otherwise a new
                // BinderProxy around the binder.
                accessor = queryLocalInterface instanceof ServiceCallbackInterface ? (ServiceCallbackInterface) queryLocalInterface : new BinderProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
            }
            IBinder iBinder2 = resolveAccountResponse.accountAccessor;
            if (iBinder2 == null) {
                otherAccessor = null;
            } else {
                int marker = AccountAccessorHolder.initMarker;
                IInterface queryLocalInterface2 = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                otherAccessor = queryLocalInterface2 instanceof ServiceCallbackInterface ? (ServiceCallbackInterface) queryLocalInterface2 : new BinderProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", 1);
            }
            // Objects.equals treats two absent accessors as equal, and an absent accessor as
            // unequal to a present one.
            if (Objects.equals(accessor, otherAccessor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        IBinder iBinder = this.accountAccessor;
        // A null binder writes nothing for field 2, so the parcel has no field 2 at all.
        if (iBinder != null) {
            int binderStart = ParcelWriter.beginHeader(parcel, 2);
            parcel.writeStrongBinder(iBinder);
            ParcelWriter.finishHeader(parcel, binderStart);
        }
        ParcelWriter.writeParcelable(parcel, 3, this.connectionResult, flags);
        ParcelWriter.writeFieldHeader(parcel, 4, 4);
        // Booleans are written as ints behind size-4 headers, with true as 1 and false as 0.
        parcel.writeInt(this.primaryFlag ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt(this.secondaryFlag ? 1 : 0);
        // This must come after every field so that the frame opened with start encloses them all.
        ParcelWriter.finishHeader(parcel, start);
    }
}
