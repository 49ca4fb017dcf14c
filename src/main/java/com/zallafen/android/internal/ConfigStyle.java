package com.zallafen.android.internal;

/**
 * Type of Config's style field; nothing reads its content.
 */
public final class ConfigStyle {
}
