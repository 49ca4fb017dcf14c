// Stand-in for tess-two's ResultIterator (Android-only): walks a page recognized by the host's
// Tesseract through tess4j's JNA binding.
package com.googlecode.tesseract.android;

import android.graphics.Rect;

import java.nio.IntBuffer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

public class ResultIterator {
    private final ITessAPI.TessResultIterator iterator;
    private final ITessAPI.TessPageIterator page;

    ResultIterator(ITessAPI.TessResultIterator iterator) {
        this.iterator = iterator;
        this.page = TessAPI.INSTANCE.TessResultIteratorGetPageIterator(iterator);
    }

    public boolean isAtBeginningOf(int level) {
        return TessAPI.INSTANCE.TessPageIteratorIsAtBeginningOf(page, level) != 0;
    }

    /** The text of the element at this level, or null when there is none. */
    public String getUTF8Text(int level) {
        return TessBaseAPI.takeText(TessAPI.INSTANCE.TessResultIteratorGetUTF8Text(iterator, level));
    }

    /** The element's box in image pixels, or null when there is none. */
    public Rect getBoundingRect(int level) {
        IntBuffer left = IntBuffer.allocate(1);
        IntBuffer top = IntBuffer.allocate(1);
        IntBuffer right = IntBuffer.allocate(1);
        IntBuffer bottom = IntBuffer.allocate(1);
        if (TessAPI.INSTANCE.TessPageIteratorBoundingBox(page, level, left, top, right, bottom) == 0) {
            return null;
        }
        return new Rect(left.get(0), top.get(0), right.get(0), bottom.get(0));
    }

    /** Moves to the next element at this level; false at the end of the page. */
    public boolean next(int level) {
        return TessAPI.INSTANCE.TessResultIteratorNext(iterator, level) != 0;
    }

    public void delete() {
        TessAPI.INSTANCE.TessResultIteratorDelete(iterator);
    }
}
