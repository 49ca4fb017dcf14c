package com.zallafen.android.internal;

/**
 * The mapping component that BrawlerQueue resolves and wraps in a Wrapper.
 */
public interface Helper extends Mapper {
}
