/*
 * Callback contract that receives either the loaded MetadataRepo or the Throwable that stopped
 * loading.
 */
package com.zallafen.android.internal;

public abstract class LoaderCallback {

    public abstract void onError(Throwable throwable);

    public abstract void onSuccess(MetadataRepo metadataRepo);
}
