package com.zallafen.android.internal;

import java.io.Serializable;

/**
 * Receives what a baseline-profile installation reports.
 */
public interface ProfileDiagnostics {
    void logCompressedProfile();

    void logResult(int code, Serializable extra);
}
