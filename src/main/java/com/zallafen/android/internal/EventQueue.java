/*
 * Holds one public untyped ArrayDeque and declares no behavior of its own.
 */
package com.zallafen.android.internal;

import java.util.ArrayDeque;

public final class EventQueue implements Queueable, PickerMarker {

    public ArrayDeque queue;

}
