package com.zallafen.android.internal;

/**
 * Type of Config's pattern field; nothing reads its content.
 */
public final class ConfigPattern {
}
