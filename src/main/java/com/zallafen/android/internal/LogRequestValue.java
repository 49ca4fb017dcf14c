package com.zallafen.android.internal;

/**
 * The concrete LogRequest.
 */
public final class LogRequestValue extends LogRequest {
}
