/*
 * Encodes each event to bytes and sends it through a transport chosen by firelogEventType: 0 uses
 * jsonTransport, which is set only when the config lists a json encoding, and any other value uses
 * protoTransport. Both are wrapped in MemoizingSupplier over the same pipeline and fetched through
 * get() at send time.
 */
package com.zallafen.android.internal;

import android.content.Context;

public final class TransportEventLogger implements EventLogger {
    public final LoggingOptions2 options;
    public MemoizingSupplier jsonTransport;
    public final MemoizingSupplier protoTransport;

    public TransportEventLogger(Context context, LoggingOptions2 options) {
        this.options = options;
        TransportConfig firelog = TransportConfig.INSTANCE;
        EventDispatcher.initialize(context);
        ReportingPipeline transportFactory = EventDispatcher.getInstance().getTransport(firelog);
        if (TransportConfig.supportedEncodings.contains(new Encoding("json"))) {
            this.jsonTransport = new MemoizingSupplier(new SwitchingProvider(2, transportFactory));
        }
        this.protoTransport = new MemoizingSupplier(new SwitchingProvider(3, transportFactory));
    }

    @Override
    public final void log(LogEvent logEvent) {
        // Type 0 with no jsonTransport drops the event and returns without falling back to
        // protoTransport.
        if (this.options.firelogEventType == 0) {
            MemoizingSupplier memoizingSupplier = this.jsonTransport;
            if (memoizingSupplier != null) {
                EventTransport eventTransport = (EventTransport) memoizingSupplier.get();
                // Events with nonzero flags go at DEFAULT priority; flags of 0 go at VERY_LOW.
                EncodedEvent encodedEvent = new EncodedEvent(logEvent.toBytes(this.options.firelogEventType), logEvent.flags != 0 ? Priority.DEFAULT : Priority.VERY_LOW);
                eventTransport.send(encodedEvent);
            }
            return;
        }
        EventTransport eventTransport2 = (EventTransport) this.protoTransport.get();
        EncodedEvent encodedEvent2 = new EncodedEvent(logEvent.toBytes(this.options.firelogEventType), logEvent.flags != 0 ? Priority.DEFAULT : Priority.VERY_LOW);
        eventTransport2.send(encodedEvent2);
    }
}
