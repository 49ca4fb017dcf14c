package com.zallafen.android.internal;

/**
 * Maps a payload to the payload that is sent; the same contract as Transformer2.
 */
public interface ValueMapper extends Transformer2 {
}
