/*
 * Receives module-install service callbacks over a binder, reads each transaction's Status and
 * payload from the parcel, and settles the shared TaskHolder. Only transaction code 2 reaches
 * onResult, which either sets the result on the holder's completion or gives the holder a failure
 * built from the Status.
 */
package com.zallafen.android.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class ModuleInstallCallbacksStub extends BaseOptions implements StatusResultCallbacks {
    public final TaskHolder callback;

    public ModuleInstallCallbacksStub(TaskHolder taskHolder) {
        // The descriptor names the callback interface this stub answers for.
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks", 0);
        this.callback = taskHolder;
    }

    @Override
    public final boolean handleTransaction(int code, Parcel parcel, Parcel reply) {
        if (code == 1) {
            Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
            ModuleCallbackParcel response = (ModuleCallbackParcel) ParcelHelper.readParcelable(parcel, ModuleCallbackParcel.CREATOR);
            ParcelHelper.enforceFullyConsumed(parcel);
            throw new UnsupportedOperationException();
        } else if (code == 2) {
            Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
            IntBoolParcel intBoolParcel = (IntBoolParcel) ParcelHelper.readParcelable(parcel, IntBoolParcel.CREATOR);
            ParcelHelper.enforceFullyConsumed(parcel);
            onResult(status, intBoolParcel);
            return true;
        } else if (code == 3) {
            Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
            ModuleResultParcel result = (ModuleResultParcel) ParcelHelper.readParcelable(parcel, ModuleResultParcel.CREATOR);
            ParcelHelper.enforceFullyConsumed(parcel);
            throw new UnsupportedOperationException();
        } else if (code != 4) {
            return false;
        } else {
            Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
            ParcelHelper.enforceFullyConsumed(parcel);
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void onResult(Status status, IntBoolParcel intBoolParcel) {
        // A non-positive status code completes with the result; otherwise fail, resolvable if a resolution is present.
        if (status.I0 <= 0) {
            this.callback.completion.setResult(intBoolParcel);
        } else {
            // A Status whose I00022 is set becomes a ResolvableStatusResult, otherwise an
            // ErrorStatusResult. For example, an I0 of 0 or -1 completes with the IntBoolParcel,
            // while an I0 of 8 fails.
            this.callback.setFailure(status.I00022 != null ? new ResolvableStatusResult(status) : new ErrorStatusResult(status));
        }
    }
}
