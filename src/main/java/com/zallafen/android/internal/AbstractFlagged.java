package com.zallafen.android.internal;

public abstract class AbstractFlagged extends BaseOptions implements ExtraInterface {
    /**
     * Default flags passed to the base constructor.
     */
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Constructs a new instance.
     */

    protected AbstractFlagged() {
        // Every subclass starts from null and zero flags through this constructor.
        super(null, DEFAULT_FLAGS);
    }
}
