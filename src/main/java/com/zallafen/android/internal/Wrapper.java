/*
 * Immutable holder for one Mapper reference, set once by the constructor.
 */
package com.zallafen.android.internal;

public final class Wrapper {

    public final Mapper wrapped;

    public Wrapper(Mapper wrapped) {
        this.wrapped = wrapped;
    }


}
