/*
 * Creates named backends on demand and caches them. getBackend returns the cached instance, or
 * asks the factory provider for a factory, builds the backend with options taken from the shared
 * configuration, and stores it under its name.
 */
package com.zallafen.android.internal;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
   public final BackendContextFactory config;
   public final DispatchEvent factoryProvider;
   public final HashMap<String, Backend> backends;

   public BackendRegistry(Context context, BackendContextFactory configuration) {
      DispatchEvent provider = new DispatchEvent(context, 8);
      this.backends = new HashMap<>();
      this.factoryProvider = provider;
      this.config = configuration;
   }

   /**
    * Synchronized, so two threads asking for the same name get one shared instance. A name with no
    * factory returns null and is not cached, so every later call for it looks the factory up
    * again.
    */
   public final synchronized Backend getBackend(String backendName) {
      if (this.backends.containsKey(backendName)) {
         return (Backend) this.backends.get(backendName);
      } else {
         CctBackendFactory factory = this.factoryProvider.findFactory(backendName);
         if (factory == null) {
            return null;
         } else {
            BackendContextFactory config = this.config;
            BackendContext options = new BackendContext(config.applicationContext, config.wallClock, config.monotonicClock, backendName);
            Backend backend = factory.create(options);
            this.backends.put(backendName, backend);
            return backend;
         }
      }
   }
}
