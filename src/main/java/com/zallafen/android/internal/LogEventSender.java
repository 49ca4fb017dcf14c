/*
 * Picks a sender by the options' event type, sending type 0 as JSON and every other type as proto,
 * after encodeEvent has serialized the event. The constructor initializes EventDispatcher with the
 * application context, then wraps SwitchingProvider indexes 0 (JSON) and 1 (proto) in
 * LazyProviders. The proto provider is always made, but the JSON one is made only when JSON is
 * among the supported encodings. encodeEvent writes flags and a snapshot into the request before
 * serializing it.
 */
package com.zallafen.android.internal;

import android.content.Context;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Encodes log events as JSON (event type 0) or proto (any other type) and hands them to the
 * matching sender.
 */
public final class LogEventSender implements EventDispatcher2 {
  public final LoggingOptions options;
  public final LazyProvider protoSender;
  /**
   * This field is not final because it is set only when JSON is supported, and it stays null
   * otherwise.
   */
  public LazyProvider jsonSender;

  public LogEventSender(Context applicationContext, LoggingOptions options) {
    this.options = options;
    EncodingConfig encodingConfig = EncodingConfig.CONFIG;
    // The init call must come before getInstance(), so that the dispatcher exists when settings
    // are created from it.
    EventDispatcher.init(applicationContext);
    SettingsBuilder eventDispatcher = EventDispatcher.getInstance().createSettings(encodingConfig);
    if (EncodingConfig.SUPPORTED.contains(new Encoding("json"))) {
      jsonSender = new LazyProvider(new SwitchingProvider(0, eventDispatcher));
    }
    protoSender = new LazyProvider(new SwitchingProvider(1, eventDispatcher));
  }

  @Override
  public void dispatch(LogTag event) {
    if (options.firelogEventType == 0) {
      // without JSON support there is no JSON sender and the event is dropped
      LazyProvider sender = jsonSender;
      // A null jsonSender means JSON was unsupported when the object was built.
      if (sender != null) {
        ((EventSender) sender.get()).send(encodeEvent(options, event));
      }
      return;
    }
    ((EventSender) protoSender.get()).send(encodeEvent(options, event));
  }

  public static EncodedEvent encodeEvent(
      LoggingOptions options, LogTag logRequest) {
    int eventType = options.firelogEventType;
    ((EventData) logRequest.data).publicListener = eventType == 0;
    EventData data = (EventData) logRequest.data;
    data.originScreen = Boolean.FALSE;

    ResultSnapshot mostRecentEvent = new ResultSnapshot(data);

    SettingsBuilder captureEvent = (SettingsBuilder) logRequest.runner;
    // The snapshot is stored in the request's runner, which is the object that is then wrapped and
    // serialized, so the data written out includes these flag changes.
    captureEvent.values = mostRecentEvent;

    final String utf8 = "utf-8";
    byte[] encodedBytes;
    try {
      // This ensures the shared EventStoreMapper instance exists before any serialization runs.
      EventStoreMapper.initialize();
      EncoderConfig adapters = EncoderConfig.ALTERNATE;
      if (eventType != 0) {
        Envelope3 cedaulusEventAdapter = new Envelope3(captureEvent);
        SettingsBuilder builder2 = new SettingsBuilder(10);
        adapters.registerAdapters(builder2);
        // The Serializer gets new HashMaps copied from the builder's values and attributes, so
        // changes it makes do not reach builder2.
        Serializer serializer2 = new Serializer(new HashMap<>((HashMap) builder2.values),
                new HashMap<>((HashMap) builder2.attributes),
                (Formatter) builder2.formatter);
        byte[] payload = serializer2.serialize(cedaulusEventAdapter);
        encodedBytes = payload;
      } else {
        Envelope3 cedaulusEventAdapter = new Envelope3(captureEvent);
        JsonSettings options2 = new JsonSettings();
        adapters.registerAdapters(options2);
        // The lenient flag is switched on after the adapters are registered, so it holds no matter
        // what registerAdapters set.
        options2.lenient = true;
        StringWriter out = new StringWriter();
        try {
          JsonWriter writer2 = new JsonWriter(out, options2.indent, options2.separator, options2.newline, options2.lenient);
          writer2.write(cedaulusEventAdapter);
          writer2.finish();
          writer2.out.flush();
        } catch(IOException exception) {}
        String jsonString = out.toString();
        // Only this getBytes call can throw UnsupportedEncodingException, which is rethrown
        // unchecked below.
        encodedBytes = jsonString.getBytes(utf8);
      }
    } catch(UnsupportedEncodingException e) {
      throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
    }
    // Every encoded event gets Priority.VERY_LOW, whatever its type.
    return new EncodedEvent(encodedBytes, Priority.VERY_LOW);
  }
}
