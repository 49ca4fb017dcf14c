package com.zallafen.android.internal;

/** A play style: decides a move and the attack from one battle situation. */
public interface Strategy {
    Decision chooseMove(SimulationContext scx);

    String getName();
}
