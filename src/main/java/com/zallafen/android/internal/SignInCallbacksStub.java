package com.zallafen.android.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BaseOptions implements SignInCallbacks {
    public SignInCallbacksStub(String descriptor, int flags) {
        super(descriptor, flags);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 3:
                ConnectionResult connectionResult = (ConnectionResult)ParcelHelper.readParcelable(data, ConnectionResult.CREATOR);
                AuthAccountResult authResult = (AuthAccountResult)ParcelHelper.readParcelable(data, AuthAccountResult.CREATOR);
                ParcelHelper.enforceFullyConsumed(data);
                break;
            case 4:
                Status status = (Status)ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.enforceFullyConsumed(data);
                break;
            case 6:
                Status otherStatus = (Status)ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.enforceFullyConsumed(data);
                break;
            case 7:
                Status accountStatus = (Status)ParcelHelper.readParcelable(data, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount)ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
                ParcelHelper.enforceFullyConsumed(data);
                break;
            case 8:
                SignInResponse response = (SignInResponse)ParcelHelper.readParcelable(data, SignInResponse.CREATOR);
                ParcelHelper.enforceFullyConsumed(data);
                // Only code 8 acts on its result, and it casts this to SignInCallbacksImpl, so it
                // works only on that subclass.
                SignInCallbacksImpl callbacks = (SignInCallbacksImpl)this;
                // The result is handled later on the handler's thread, not on the binder thread.
                callbacks.handler.post(new CleanupRunnable(callbacks, response, 7));
                break;
            case 9:
                StringListResponse stringList = (StringListResponse)ParcelHelper.readParcelable(data, StringListResponse.CREATOR);
                ParcelHelper.enforceFullyConsumed(data);
                break;
            default:
                return false;
        }
        // Reached only for handled codes.
        reply.writeNoException();
        return true;
    }
}
