/*
 * Abstract ResourcesBase subclass adding no members; ThemedContextWrapper.checkResources tests
 * resources for this type.
 */
package com.zallafen.android.internal;

public abstract class ThemedResources extends ResourcesBase {
}
