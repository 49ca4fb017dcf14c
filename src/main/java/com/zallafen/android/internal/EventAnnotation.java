package com.zallafen.android.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets the EventType value be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventAnnotation {
    EventType value();
}
