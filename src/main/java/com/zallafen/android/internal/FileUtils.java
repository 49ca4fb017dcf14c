/*
 * Appends, overwrites and reads files as text in the charset held by CharsetConstants.utf8. Each
 * method opens its own stream and closes it through CloseableKt.closeFinally on both paths. On
 * failure the original throwable is rethrown after the close, with any close error attached to it
 * as suppressed. On success the stream is closed with no cause.
 */
package com.zallafen.android.internal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class FileUtils {

    public static final void appendText(File file, String text) throws IOException {
        Charset charset = CharsetConstants.utf8;
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(charset, "charset");
        // The text is encoded before the file is opened. An empty string still creates the file if
        // it is missing but writes no bytes.
        byte[] bytes = text.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // true opens in append mode, so existing content is kept and the new bytes follow it.
        FileOutputStream fileOutputStream = new FileOutputStream(file, true);
        try {
            fileOutputStream.write(bytes);
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(fileOutputStream, throwable);
            }
        }
        CloseableKt.closeFinally(fileOutputStream, null);
    }

    public static final ArrayList readLines(File file) throws FileNotFoundException {
        Charset charset = CharsetConstants.utf8;
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(charset, "charset");
        ArrayList lines = new ArrayList();
        // A missing file makes FileInputStream throw FileNotFoundException here, before the try,
        // so no reader is left open.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
        try {
            Iterator it = new IteratorSequence(new CsvReader(0, bufferedReader)).iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // A null element fails this check with an exception, and the catch below still
                // closes the reader.
                Intrinsics.checkNotNullParameter(next, "it");
                lines.add((String) next);
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(bufferedReader, throwable);
            }
        }
        CloseableKt.closeFinally(bufferedReader, null);
        return lines;
    }

    public static final void writeText(File file, String text) throws IOException {
        Charset charset = CharsetConstants.utf8;
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(charset, "charset");
        byte[] bytes = text.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // Without the append flag the file is truncated first, so the text replaces all earlier
        // content.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            fileOutputStream.write(bytes);
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(fileOutputStream, throwable);
            }
        }
        CloseableKt.closeFinally(fileOutputStream, null);
    }
}
