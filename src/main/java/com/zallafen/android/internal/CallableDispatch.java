/*
 * Defers a ResultMapper lookup: call reads one string field from the payload and returns what
 * ResultMapper.INSTANCE.resolve gives for that string.
 */
package com.zallafen.android.internal;

import java.util.concurrent.Callable;

public final class CallableDispatch implements Callable {
  public final int kind;
  public final Object payload;

  public CallableDispatch(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object call() {
    // Kind 0 casts the payload to ModuleContext, 1 to ImageSource, and any other value to
    // MetricsLogger; a mismatched payload throws ClassCastException.
    switch (kind) {
      case 0:
        {
          ModuleContext context = (ModuleContext) payload;
          String moduleName = context.moduleName;
          return ResultMapper.INSTANCE.resolve(moduleName);
        }
      case 1:
        {
          ImageSource imageSource = (ImageSource) payload;
          String source = imageSource.source;
          return ResultMapper.INSTANCE.resolve(source);
        }
      default:
        {
          MetricsLogger metricsLogger = (MetricsLogger) payload;
          String sourceName = metricsLogger.sourceName;
          return ResultMapper.INSTANCE.resolve(sourceName);
        }
    }
  }
}
