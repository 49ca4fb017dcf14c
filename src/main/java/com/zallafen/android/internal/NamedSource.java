/*
 * Subclass of NamedBase that adds nothing and passes its name straight through.
 */
package com.zallafen.android.internal;

public final class NamedSource extends NamedBase {
    public NamedSource(String name) {
        super(name);
    }
}
