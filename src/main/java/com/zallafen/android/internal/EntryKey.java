package com.zallafen.android.internal;

/**
 * Key of a map entry that BotEngine.encodeEntry encodes.
 */
public final class EntryKey {
}
