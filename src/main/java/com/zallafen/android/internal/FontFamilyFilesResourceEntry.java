package com.zallafen.android.internal;

/**
 * A font family made of font files.
 */
public final class FontFamilyFilesResourceEntry implements FontResource {
    public final FontEntry[] entries;

    public FontFamilyFilesResourceEntry(FontEntry[] entries) {
        this.entries = entries;
    }
}
