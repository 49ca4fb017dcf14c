/*
 * A Closeable subtype that adds no methods; implementations need only close.
 */
package com.zallafen.android.internal;

import java.io.Closeable;

public interface ResourceHandle extends Closeable {

}
