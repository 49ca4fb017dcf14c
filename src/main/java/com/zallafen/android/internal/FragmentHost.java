package com.zallafen.android.internal;

/**
 * What hosts the fragment a Play services dialog shows in.
 */
public interface FragmentHost {
}
