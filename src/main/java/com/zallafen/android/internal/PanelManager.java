package com.zallafen.android.internal;

/**
 * What a Play services API client reports its connection progress to.
 */
public interface PanelManager {
}
