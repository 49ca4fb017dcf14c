/*
 * Interface: open may throw CodedException, and createSession maps a BitmapInputImage to a
 * TextResult.
 */
package com.zallafen.android.internal;

public interface ModelLoader {

    void release();

    void open() throws CodedException;

    TextResult createSession(BitmapInputImage inputImage);

}
