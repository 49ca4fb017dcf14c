package com.zallafen.android.internal;

import android.os.Parcelable;

/**
 * Where a parcelled connection record comes from.
 */
public interface SourceInfo extends Parcelable {
}
