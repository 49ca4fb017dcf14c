/*
 * Builder type used by several messages here; it only forwards the message to MessageBuilderBase.
 */
package com.zallafen.android.internal;

public final class MessageWrapper extends MessageBuilderBase {
    public MessageWrapper(LiteMessage builder) {
        super(builder);
    }
}
