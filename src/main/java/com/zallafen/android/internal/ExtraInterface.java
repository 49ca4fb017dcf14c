/*
 * Declares an interface that adds no methods to Android's IInterface.
 */
package com.zallafen.android.internal;

import android.os.IInterface;

public interface ExtraInterface extends IInterface {
}
