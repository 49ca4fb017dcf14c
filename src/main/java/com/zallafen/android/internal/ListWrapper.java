/*
 * Thin builder type that passes the given message straight to MessageBuilderBase and adds nothing.
 */
package com.zallafen.android.internal;

public final class ListWrapper extends MessageBuilderBase {
    public ListWrapper(LiteMessage builder) {
        super(builder);
    }
}
