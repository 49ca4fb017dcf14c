package com.zallafen.android.internal;

/**
 * A message field's type in the schema of Account2, ThresholdSettings.
 */
public interface LabelSet {
}
