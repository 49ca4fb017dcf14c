/*
 * Passes a default instance to the MessageBuilderBase constructor and adds nothing else.
 */
package com.zallafen.android.internal;

public final class MessageWrapper2 extends MessageBuilderBase {
    public MessageWrapper2(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
