/*
 * The index is read on every get() call, so each call builds a new result, and no result is cached
 * here.
 */
package com.zallafen.android.internal;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

/**
 * Provider whose result depends on {@code index}: 0 to 3 build senders from a
 * {@link SettingsBuilder}, any other index instantiates a registrar class by name.
 */
public final class SwitchingProvider implements Mapper {
  public final int index;
  /**
   * For indexes 0 to 3 this must be a SettingsBuilder; for any other index it must be a String
   * class name, or the cast fails.
   */
  public final Object value;

  public SwitchingProvider(int index, Object value) {
    this.index = index;
    this.value = value;
  }

  @Override
  public final Object get() {
    switch(index) {
      case 0:
      // The index pairs are 0 with JSON and JsonTransformer, 1 with proto and SECOND_PRIORITY
      // (which passes bytes through), 2 with JSON and a new BotEngine, and 3 with proto and
      // ImageSourceManager(9).
      return ((SettingsBuilder) value).build(new Encoding("json"), JsonTransformer.INSTANCE);
      case 1:
      return ((SettingsBuilder) value).build(new Encoding("proto"), EventStoreMapper.SECOND_PRIORITY);
      case 2:
      return ((SettingsBuilder) value).build(new Encoding("json"), new BotEngine());
      case 3:
      return ((SettingsBuilder) value).build(new Encoding("proto"), new ImageSourceManager(9));
      default:
      {
        String className = (String) value;
        Registrar registrar = null;
        try {
          Class<?> registrarClass = Class.forName(className);
          // This RegistrarException is thrown inside the try, but none of the catch clauses below
          // match it, so it reaches the caller.
          if (!Registrar.class.isAssignableFrom(registrarClass)) {
            throw new RegistrarException("Class " + className
                + " is not an instance of com.google.firebase.components.ComponentRegistrar");
          }
          // The class needs a no-argument constructor: if none exists, a NoSuchMethodException is
          // raised, and if it is not accessible, an IllegalAccessException is raised, both wrapped
          // below.
          registrar = (Registrar) registrarClass.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
          // a missing registrar class is only logged; null is returned
          Log.w("ComponentDiscovery", "Class " + className + " is not an found.");
        } catch (IllegalAccessException e) {
          throw new RegistrarException(HashUtils.concat("Could not instantiate ", className, "."), e);
        } catch (InstantiationException e) {
          throw new RegistrarException(HashUtils.concat("Could not instantiate ", className, "."), e);
        } catch (NoSuchMethodException e) {
          throw new RegistrarException("Could not instantiate " + className, e);
        } catch (InvocationTargetException e) {
          // An exception thrown by the constructor itself shows up as InvocationTargetException
          // and is wrapped with the same message.
          throw new RegistrarException("Could not instantiate " + className, e);
        }
        // The value is null only when the class could not be found, so callers must handle a null
        // registrar.
        return registrar;
      }
    }
  }
}
