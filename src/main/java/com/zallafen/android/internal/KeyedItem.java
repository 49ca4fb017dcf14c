package com.zallafen.android.internal;

import android.net.Uri;

/**
 * One font a font provider returned (core's FontsContractCompat.FontInfo): its file's uri and the
 * provider's result code for it.
 */
public final class KeyedItem {
    public Uri uri;
    public int resultCode;
}
