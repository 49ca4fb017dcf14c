package com.zallafen.android.internal;

/**
 * Reading initMarker makes sure the account-accessor classes are loaded before a binder is wrapped.
 */
public final class AccountAccessorHolder {
    public static int initMarker;

    private AccountAccessorHolder() {
    }
}
