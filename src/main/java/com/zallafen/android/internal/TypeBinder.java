package com.zallafen.android.internal;

public interface TypeBinder {
    
    TypeBinder bind(Class cls, Handler2 handler2);
}
