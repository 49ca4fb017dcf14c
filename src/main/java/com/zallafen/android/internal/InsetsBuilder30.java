package com.zallafen.android.internal;

/**
 * The InsetsCompat builder on API 30 and later; the platform builder is the same as on 29.
 */
public final class InsetsBuilder30 extends InsetsBuilder29 {
}
