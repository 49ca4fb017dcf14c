/*
 * Immutable parcelable that pairs an account and a Google sign-in account with a version code and
 * a request id, and writes them as one framed block of numbered fields.
 */
package com.zallafen.android.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new ParcelCreatorFactory(12);
    public final int versionCode;
    public final GoogleSignInAccount signInAccount;
    public final int requestId;
    public final Account account;

    /**
     * The parameter order (version code, account, request id, sign-in account) matches field
     * numbers 1 to 4 in writeToParcel, not the order the fields are declared in.
     */
    public AccountRequest(int versionCode, Account account, int requestId, GoogleSignInAccount googleSignInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.requestId = requestId;
        this.signInAccount = googleSignInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position goes to finishHeader at the end, so every field must be
        // written between these two calls; each int field is a size-4 header followed by the
        // value.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.account, flags);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.requestId);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, flags);
        ParcelWriter.finishHeader(parcel, start);
    }
}
