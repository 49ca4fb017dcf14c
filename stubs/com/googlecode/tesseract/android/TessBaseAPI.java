// Stand-in for tess-two's TessBaseAPI, whose native Tesseract runs only on Android: the members the
// app calls, handing on to the host's Tesseract 5 (Debian libtesseract5) through tess4j's JNA binding.
package com.googlecode.tesseract.android;

import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;

import java.io.File;
import java.nio.ByteBuffer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

public class TessBaseAPI {
    /** Levels of the recognized page that an iterator can step through. */
    public static final class PageIteratorLevel {
        public static final int RIL_BLOCK = 0;
        public static final int RIL_TEXTLINE = 2;
        public static final int RIL_WORD = 3;
    }

    /** Page segmentation modes. */
    public static final class PageSegMode {
        /** As much text as possible, in no particular order. */
        public static final int PSM_SPARSE_TEXT = 11;
    }

    static {
        // tess-two recognizes on the caller's thread. Debian's Tesseract is built with OpenMP, which
        // takes its thread limit from the environment once, as the library loads with TessAPI.
        NativeLibrary.getInstance("c").getFunction("setenv").invoke(int.class, new Object[]{"OMP_THREAD_LIMIT", "1", 0});
    }

    private ITessAPI.TessBaseAPI handle = TessAPI.INSTANCE.TessBaseAPICreate();

    /**
     * Loads the language from datapath/tessdata, or from the host's Tesseract data when that folder
     * holds no data for it. True when the engine is ready; a null datapath is refused.
     */
    public boolean init(String datapath, String language) {
        if (datapath == null) {
            throw new IllegalArgumentException("A data path is required");
        }
        File own = new File(datapath, "tessdata");
        String tessdata = new File(own, language + ".traineddata").isFile() ? own.getPath() : hostTessdata();
        return TessAPI.INSTANCE.TessBaseAPIInit3(handle, tessdata, language) == 0;
    }

    public void setPageSegMode(int mode) {
        TessAPI.INSTANCE.TessBaseAPISetPageSegMode(handle, mode);
    }

    /** Sets the image to read: bpp bytes per pixel (1 gray, 3 RGB, 4 RGBA), bpl bytes per line. */
    public void setImage(byte[] imagedata, int width, int height, int bpp, int bpl) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(imagedata.length);
        buffer.put(imagedata).flip();
        TessAPI.INSTANCE.TessBaseAPISetImage(handle, buffer, width, height, bpp, bpl);
    }

    /** Recognizes the image set last and returns its text; null when recognition fails. */
    public String getUTF8Text() {
        return takeText(TessAPI.INSTANCE.TessBaseAPIGetUTF8Text(handle));
    }

    /** Text that Tesseract returns, read as UTF-8 and freed; null stays null. */
    static String takeText(Pointer text) {
        if (text == null) {
            return null;
        }
        try {
            return text.getString(0, "UTF-8");
        } finally {
            TessAPI.INSTANCE.TessDeleteText(text);
        }
    }

    /** Walks the result of the last recognition; null when the image set last is not recognized yet. */
    public ResultIterator getResultIterator() {
        ITessAPI.TessResultIterator iterator = TessAPI.INSTANCE.TessBaseAPIGetIterator(handle);
        return iterator == null ? null : new ResultIterator(iterator);
    }

    /** Frees the engine; the object cannot be used afterwards. */
    public void recycle() {
        if (handle != null) {
            TessAPI.INSTANCE.TessBaseAPIEnd(handle);
            TessAPI.INSTANCE.TessBaseAPIDelete(handle);
            handle = null;
        }
    }

    private static String hostTessdata() {
        String prefix = System.getenv("TESSDATA_PREFIX");
        return prefix != null ? prefix : "/usr/share/tesseract-ocr/5/tessdata";
    }
}
