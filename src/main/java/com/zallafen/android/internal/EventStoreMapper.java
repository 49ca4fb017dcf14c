/*
 * One class with three roles, picked by the priority value fixed when an instance is built: a
 * component factory (create), a cursor reader or byte passthrough (apply), and a static lookup
 * from event code to priority number. FIRST_PRIORITY (1) makes apply turn cursor rows into
 * PersistedEvent objects, and SECOND_PRIORITY (2) returns its input as a byte array. The lazily
 * built shared instance has priority 0, so its create makes a ComponentHelper and its apply passes
 * bytes through.
 */
package com.zallafen.android.internal;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-purpose mapper whose behaviour is chosen by {@code priority}: it creates components,
 * reads persisted events from a cursor, or passes byte arrays through.
 */
public final class EventStoreMapper implements Converter, Transformer2, ComponentFactory  {

  /**
   * Stays null until initialize() first runs, then holds an instance with priority 0.
   */
  public static EventStoreMapper instance;

  public static EventStoreMapper alternateInstance;

  public static final EventStoreMapper FIRST_PRIORITY = new EventStoreMapper(1);
  public static final EventStoreMapper SECOND_PRIORITY = new EventStoreMapper(2);

  /**
   * Fixed at construction, this value picks the branch in both create and apply.
   */
  public final int priority;

  public EventStoreMapper(int priority) {
    this.priority = priority;
  }

  /** Maps an event code to its priority value; unknown codes get 60. */
  public static final int priorityCode(int eventCode) {
    List values = CodeList.VALUES;
    int priority;
    // Several codes share a value: 5 and 8 both give 85, and 11, 13, 26 and 27 all give 70. For
    // example, code 12 gives 67, and any unlisted code, such as 7 or 30, falls to 60.
    switch(eventCode) {
      case 0:
        priority = 90;
        break;
      case 1:
        priority = 100;
        break;
      case 2:
        priority = 95;
        break;
      case 3:
        priority = 80;
        break;
      case 4:
        priority = 75;
        break;
      case 5:
        priority = 85;
        break;
      case 8:
        priority = 85;
        break;
      case 10:
      case 12:
      case 14:
        priority = 67;
        break;
      case 13:
        priority = 70;
        break;
      case 11:
        priority = 70;
        break;
      case 9:
        priority = 68;
        break;
      case 28:
        priority = 79;
        break;
      case 26:
      case 27:
        priority = 70;
        break;
      case 25:
        priority = 66;
        break;
      case 23:
        priority = 78;
        break;
      case 29:
        priority = 69;
        break;
      default:
        priority = 60;
        break;
    }
    return priority;
  }

  /**
   * Being synchronized, the null check and the assignment happen as one step, so concurrent
   * callers create only one instance; any later call is a no-op.
   */
  public static synchronized void initialize() {
    if (instance == null) {
      instance = new EventStoreMapper(0);
    }
  }

  @Override
  public Object create(ClassResolver classResolver) {
    // Only 6 and 7 have their own branches; the shared constants (1 and 2) and the lazy instance
    // (0) all fall through to ComponentHelper.
    switch(priority) {
      case 6:
        {
          ComponentContainer container = (ComponentContainer) classResolver.get(ComponentContainer.class);
          GestureStats result = new GestureStats();
          return result;
        }
      case 7:
        {
          ReferenceRegistry registryProvider = (ReferenceRegistry) classResolver.get(ReferenceRegistry.class);
          BrawlerQueue result = new BrawlerQueue();
          return result;
        }
      default:
        {
          ComponentContainer container = (ComponentContainer) classResolver.get(ComponentContainer.class);
          ComponentHelper result = new ComponentHelper(container);
          return result;
        }
    }
  }

  @Override
  public Object apply(Object input) {
    switch(priority) {
      case 1:
        {
          // Rows are read from the cursor's current position to the end, with column 1 as the
          // backend name, column 2 as the priority code and column 3 as the Base64 payload.
          Cursor cursor = (Cursor) input;
          Encoding encoding = CloseableStore.DEFAULT_ENCODING;
          List<PersistedEvent> events = new ArrayList<>();
          while (cursor.moveToNext()) {
            String backendName = cursor.getString(1);
            // A null backend name aborts the whole read with NullPointerException, so a single bad
            // row fails the batch and returns no list.
            if (backendName == null) {
              throw new NullPointerException("Null backendName");
            }
            // This local named priority hides the int field inside this block, which is harmless
            // because the switch has already read the field.
            Priority priority = PriorityMapper.fromCode(cursor.getInt(2));
            byte[] payload;
            String base64Payload = cursor.getString(3);
            // A null column 3 is kept as a null payload instead of being decoded, so events
            // without a payload are still returned.
            if (base64Payload == null) {
              payload = null;
            } else {
              payload = Base64.decode(base64Payload, Base64.DEFAULT);
            }
            events.add(
                new PersistedEvent(
                    backendName,
                    payload,
                    priority));
          }
          return events;
        }
      default:
        // Any input that is not a byte array fails here with ClassCastException.
        return (byte[]) input;
    }
  }
}
