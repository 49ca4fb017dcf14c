package com.zallafen.android.internal;

/**
 * Type of Config's header field; nothing reads its content.
 */
public final class ConfigHeader {
}
