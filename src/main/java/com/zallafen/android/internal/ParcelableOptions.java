package com.zallafen.android.internal;

import android.os.Parcelable;

/**
 * Options handed to a remote call as a parcelable.
 */
public interface ParcelableOptions extends Parcelable {
}
