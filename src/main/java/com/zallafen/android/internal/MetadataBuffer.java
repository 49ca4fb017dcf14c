package com.zallafen.android.internal;

public final class MetadataBuffer extends MetadataBase {
}
