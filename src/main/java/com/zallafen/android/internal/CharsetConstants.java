/*
 * Resolves standard charsets once when the class loads and keeps UTF-8 and US-ASCII in static
 * fields.
 */
package com.zallafen.android.internal;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

public abstract class CharsetConstants {
    public static final Charset utf8;
    public static final Charset usAscii;

    static {
        Charset UTF_8 = Charset.forName("UTF-8");
        Intrinsics.checkNotNullExpressionValue(UTF_8, "forName(...)");
        utf8 = UTF_8;
        // The UTF-16 variants and ISO-8859-1 are looked up and null-checked but not stored. Every
        // Java platform must support all six of these charsets, so the lookups succeed.
        Intrinsics.checkNotNullExpressionValue(Charset.forName("UTF-16"), "forName(...)");
        Intrinsics.checkNotNullExpressionValue(Charset.forName("UTF-16BE"), "forName(...)");
        Intrinsics.checkNotNullExpressionValue(Charset.forName("UTF-16LE"), "forName(...)");
        Charset US_ASCII = Charset.forName("US-ASCII");
        Intrinsics.checkNotNullExpressionValue(US_ASCII, "forName(...)");
        usAscii = US_ASCII;
        Intrinsics.checkNotNullExpressionValue(Charset.forName("ISO-8859-1"), "forName(...)");
    }
}
