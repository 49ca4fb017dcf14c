package com.zallafen.android.internal;

import java.nio.charset.Charset;

public abstract class CharsetConstants {
    public static final Charset utf8;
    public static final Charset usAscii;

    static {
        Charset UTF_8 = Charset.forName("UTF-8");
        Checks.checkNotNullExpressionValue(UTF_8, "forName(...)");
        utf8 = UTF_8;
        Checks.checkNotNullExpressionValue(Charset.forName("UTF-16"), "forName(...)");
        Checks.checkNotNullExpressionValue(Charset.forName("UTF-16BE"), "forName(...)");
        Checks.checkNotNullExpressionValue(Charset.forName("UTF-16LE"), "forName(...)");
        Charset US_ASCII = Charset.forName("US-ASCII");
        Checks.checkNotNullExpressionValue(US_ASCII, "forName(...)");
        usAscii = US_ASCII;
        Checks.checkNotNullExpressionValue(Charset.forName("ISO-8859-1"), "forName(...)");
    }
}
