package com.zallafen.android.internal;

/**
 * Type of Config's mode field; nothing reads its content.
 */
public final class ConfigMode {
}
