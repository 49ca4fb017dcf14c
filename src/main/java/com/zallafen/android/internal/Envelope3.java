/*
 * Captures a SettingsBuilder's config, settings and header as typed final fields.
 */
package com.zallafen.android.internal;

public final class Envelope3 {
    public final ResultSnapshot config;
    public final EnvelopeSettings settings;
    public final Snapshot header;

    /**
     * A mistyped builder field throws ClassCastException; null fields are stored as null.
     */
    public Envelope3(SettingsBuilder builder) {
        this.config = (ResultSnapshot) builder.config;
        this.settings = (EnvelopeSettings) builder.settings;
        this.header = (Snapshot) builder.header;
    }
}
