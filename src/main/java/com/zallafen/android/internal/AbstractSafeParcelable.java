package com.zallafen.android.internal;

/**
 * Play services' safe-parcelable base, under the name the parcelable copies extend.
 */
public abstract class AbstractSafeParcelable extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
}
