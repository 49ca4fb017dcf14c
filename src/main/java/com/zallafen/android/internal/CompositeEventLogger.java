/*
 * Forwards each event, in insertion order, to every logger in its list. The constructor adds a
 * TransportEventLogger only when enableFirelog is set, so with it off, events go nowhere.
 */
package com.zallafen.android.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeEventLogger implements EventLogger {
    public final ArrayList loggers = new ArrayList();

    public CompositeEventLogger(Context context, LoggingOptions2 options) {
        if (options.enableFirelog) {
            this.loggers.add(new TransportEventLogger(context, options));
        }
    }

    @Override
    public final void log(LogEvent event) {
        Iterator it = this.loggers.iterator();
        while (it.hasNext()) {
            ((EventLogger) it.next()).log(event);
        }
    }
}
