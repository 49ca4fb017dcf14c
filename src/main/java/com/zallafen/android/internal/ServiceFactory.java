/*
 * Builds a logger or source from the shared ComponentContainer, with the kind chosen by the index
 * fixed at construction. Each branch casts its parameter to its own options type and passes the
 * container's context and InstanceIdProvider to the new object.
 */
package com.zallafen.android.internal;

import android.content.Context;

import java.util.ArrayList;

/** Builds loggers from the shared component container; {@code index} picks the kind. */
public final class ServiceFactory extends FactoryBase {

  /**
   * The value 0 builds an AnalyticsLogger, 1 builds an ImageSource, and any other value builds a
   * MetricsLogger.
   */
  public final int index;

  public ServiceFactory(int index) {
    this.index = index;
  }

  @Override
  public final Object doEdit(Object parameter) {
    // A parameter of the wrong options type for the chosen index fails with ClassCastException.
    switch(index) {
      case 0:
      {
        LoggingOptions params2 = (LoggingOptions) parameter;
        Object defaultLogger1 = AnalyticsLogger.DEFAULT;
        ComponentContainer container3 = ComponentContainer.getInstance();
        // The dispatcher is built from the container's context and the same options, and it is
        // passed as the logger's sender.
        CompositeDispatcher sender4 = new CompositeDispatcher(
            ComponentContainer.getInstance().getContext(), params2);
        return new AnalyticsLogger(
            container3.getContext(),
            (InstanceIdProvider) container3.get(InstanceIdProvider.class),
            sender4,
            params2.libraryName);
      }
      case 1:
      {
        ImageSourceOptions params6 = (ImageSourceOptions) parameter;
        Object defaultSource5 = ImageSource.INSTANCE;
        ComponentContainer container7 = ComponentContainer.getInstance();
        Context context = ComponentContainer.getInstance().getContext();
        ArrayList<JsonTransformer> senders8 = new ArrayList<>();
        // When enabled, this branch also initializes EventDispatcher with the container's context
        // before it builds the ImageSource.
        if (params6.enabled) {
          JsonTransformer transformer = new JsonTransformer();
          EncodingConfig encodingConfig = EncodingConfig.CONFIG;
          EventDispatcher.init(context);
          EventDispatcher.getInstance().createSettings(encodingConfig);
          EncodingConfig.SUPPORTED.contains(new Encoding("json"));
          senders8.add(transformer);
        }
        // Only the context, instance id provider and source name go into the ImageSource.
        return new ImageSource(
            container7.getContext(),
            (InstanceIdProvider) container7.get(InstanceIdProvider.class),
            params6.sourceName);
      }
      default:
      {
        LoggingOptions2 params10 = (LoggingOptions2) parameter;
        Object defaultLogger9 = MetricsLogger.DEFAULT;
        ComponentContainer container11 = ComponentContainer.getInstance();
        // The event logger gets the container's context and the LoggingOptions2, which is the same
        // pattern as the index-0 branch.
        CompositeEventLogger sender12 = new CompositeEventLogger(
            ComponentContainer.getInstance().getContext(), params10);
        return new MetricsLogger(
            container11.getContext(),
            (InstanceIdProvider) container11.get(InstanceIdProvider.class),
            sender12,
            params10.libraryName);
      }
    }
  }
}
