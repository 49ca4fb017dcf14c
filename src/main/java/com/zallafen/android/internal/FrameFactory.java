/*
 * Wraps a buffer's backing array into a Frame, multiplying the timestamp by 1000 and mapping the
 * rotation code to a format code.
 */
package com.zallafen.android.internal;

import java.nio.ByteBuffer;

public abstract class FrameFactory {
    public static Frame createFrame(ByteBuffer buf, FrameInfo2 info) {
        // array() throws unless the buffer has an accessible backing array.
        byte[] bytes = buf.array();
        int imageFormat = getInternalFormat(info.rotation);
        GridCoordinate dim = new GridCoordinate(info.width, info.height);
        long micros = info.timestamp * 1000L;
        return new Frame(bytes, micros, dim, imageFormat);
    }

    private static int getInternalFormat(int rotation) {
        switch (rotation) {
            case 1:
                return 4;
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                return 1;
        }
    }
}
