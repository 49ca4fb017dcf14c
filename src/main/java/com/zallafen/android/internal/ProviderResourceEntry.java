package com.zallafen.android.internal;

/**
 * A font family fetched from a font provider.
 */
public final class ProviderResourceEntry implements FontResource {
    public final FontRequest request;
    public final int fetchStrategy;
    public final int timeoutMs;
    public final String systemFontFamilyName;

    public ProviderResourceEntry(FontRequest request, int fetchStrategy, int timeoutMs, String systemFontFamilyName) {
        this.request = request;
        this.fetchStrategy = fetchStrategy;
        this.timeoutMs = timeoutMs;
        this.systemFontFamilyName = systemFontFamilyName;
    }
}
