package com.zallafen.android.internal;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the Typeface of the fonts a font provider returned (core's TypefaceCompat base impl): the
 * first font's file, copied to a temp file; null where it can't be read.
 */
public final class TypefaceLoader {
    public static final TypefaceLoader impl = new TypefaceLoader();

    public Typeface createTypeface(Context context, KeyedItem[] fonts, int style) {
        File file = TypefaceCompatUtil.createTempFile(context);
        if (file == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(fonts[0].uri);
            if (!TypefaceCompatUtil.copyStreamToFile(file, in)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (IOException e) {
            return null;
        } finally {
            TypefaceCompatUtil.closeQuietly(in);
            file.delete();
        }
    }
}
