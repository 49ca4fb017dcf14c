package com.zallafen.android.internal;

/**
 * A message field's type in the schema of DetectorSettings.
 */
public interface FourthDetectorPayload {
}
