package com.zallafen.android.internal;

public interface Transformer {
    Object transform(Object value);
}
