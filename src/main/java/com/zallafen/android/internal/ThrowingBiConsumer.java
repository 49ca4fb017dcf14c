package com.zallafen.android.internal;

import java.io.IOException;

public interface ThrowingBiConsumer {
    
    void accept(Object obj, Object obj2) throws IOException;
}
