/*
 * The constructor groups a method-to-event-type map into one list of methods per event type.
 * dispatch then invokes one such list on a target object.
 */
package com.zallafen.android.internal;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ObserverRegistry {
  public final Map<ObserverMethod, EventType> listeners;
  public final HashMap<EventType, List<ObserverMethod>> listenersByType;

  public ObserverRegistry(HashMap<ObserverMethod, EventType> listeners) {

    this.listeners = listeners;
    this.listenersByType = new HashMap<>();

    // Order within each list follows HashMap iteration, so the order of a type's listeners is not
    // fixed.
    for(Map.Entry<ObserverMethod, EventType> listener : listeners.entrySet()) {
      EventType eventType = listener.getValue();
      List<ObserverMethod> l = listenersByType.get(eventType);

      if(l == null) {
        l = new ArrayList<>();
        listenersByType.put(eventType, l);
      }

      l.add(listener.getKey());
    }
  }

  // Calls the listeners in reverse order, passing as many arguments as each method takes.
  public static void dispatch(List<ObserverMethod> listeners,
                              ObserverEvent event,
                              EventType eventType,
                              Object object) {
    // A null list, for example a listenersByType lookup miss for a type with no listeners, makes
    // the call do nothing.
    if(listeners != null) {
      for(int i = listeners.size() - 1; i >= 0; i--) {
        ObserverMethod listener = listeners.get(i);
        try {
          // An arity outside 0 to 2 matches no case, and that method is skipped without any error.
          switch(listener.arity) {
            case 0:
              listener.method.invoke(object);
              break;
            case 1:
              listener.method.invoke(object, event);
              break;
            case 2:
              listener.method.invoke(object, event, eventType);
              break;
            default:
              break;
          }
        } catch(InvocationTargetException e) {
          // Rethrows with the exception raised inside the observer method as the cause, not the
          // reflection wrapper.
          throw new RuntimeException("Failed to call observer method", e.getCause());
        } catch(IllegalAccessException e) {
          throw new RuntimeException(e);
        }
      }
    }
  }

}
