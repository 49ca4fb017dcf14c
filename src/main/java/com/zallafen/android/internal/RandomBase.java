package com.zallafen.android.internal;

/**
 * A source of random numbers (RandomValueSource).
 */
public abstract class RandomBase {
    public abstract double nextDouble();

    public abstract int nextInt();

    public abstract double nextDouble(double bound);

    public abstract int nextOffset();
}
