package com.zallafen.android.internal;

/**
 * Changes only the reported name; every move comes from the delegate.
 */
public final class NamedStrategy implements Strategy {
    public final String label;
    public final Strategy delegate;

    public NamedStrategy(String label, Strategy delegate) {
        this.label = label;
        this.delegate = delegate;
    }

    @Override
    public final Decision chooseMove(SimulationContext scx) {
        return delegate.chooseMove(scx);
    }

    @Override
    public final String getName() {
        return label;
    }
}
