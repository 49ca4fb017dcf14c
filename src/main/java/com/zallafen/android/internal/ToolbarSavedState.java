/*
 * Saved view state that adds a selected index and an expanded flag to the parent state. The parcel
 * constructor reads two ints in the order writeToParcel writes them after the superclass data,
 * with the boolean as 1 or 0, so both methods must change together.
 */
package com.zallafen.android.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ToolbarSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ToolbarSavedState> CREATOR = new SavedStateCreator(2);
    public int selectedIndex;
    public boolean isExpanded;

    public ToolbarSavedState(Parcelable superState) {
        super(superState);
    }

    public ToolbarSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        this.selectedIndex = in.readInt();
        this.isExpanded = in.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.selectedIndex);
        dest.writeInt(this.isExpanded ? 1 : 0);
    }
}
