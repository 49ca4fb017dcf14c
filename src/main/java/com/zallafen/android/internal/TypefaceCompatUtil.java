/*
 * Helpers for turning font data into files or memory. A uniquely named cache file can be created
 * and filled from a raw resource or stream, with disk writes briefly allowed under StrictMode, and
 * a content URI can be memory-mapped read-only. I/O failures come back as null or false.
 */
package com.zallafen.android.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public abstract class TypefaceCompatUtil {

   /**
    * Ignores null and swallows IOException from close, so it is usable in finally blocks.
    */
   public static void closeQuietly(Closeable stream) {
      if (stream != null) {
         try {
            stream.close();
         } catch (IOException ignored) {
         }
      }
   }

   public static File createTempFile(Context context) {
      File cacheDir = context.getCacheDir();
      if (cacheDir == null) {
         return null;
      }

      // Names take the form .font<pid>-<tid>-<i>. createNewFile returns false for an existing
      // name, so suffixes 0 to 99 are tried before returning null.
      String baseName = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
      for (int i = 0; i < 100; i++) {
         File file = new File(cacheDir, baseName + i);
         try {
            if (file.createNewFile()) {
               return file;
            }
         } catch (IOException ignored) {
         }
      }
      return null;
   }

   public static boolean copyRawResource(File dest, Resources resources, int resId) {
      InputStream in = null;
      try {
         in = resources.openRawResource(resId);
         return copyStreamToFile(dest, in);
      } finally {
         // The resource stream is closed even if the copy throws; a missing resource id still
         // propagates from openRawResource.
         closeQuietly(in);
      }
   }

   public static boolean copyStreamToFile(File dest, InputStream in) {
      // The previous thread policy is captured here and restored in finally, whether the copy
      // succeeds or fails.
      StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
      FileOutputStream out = null;
      try {
         // false truncates any existing content rather than appending.
         out = new FileOutputStream(dest, false);
         byte[] buffer = new byte[1024];
         int readLen;
         while ((readLen = in.read(buffer)) != -1) {
            out.write(buffer, 0, readLen);
         }
         return true;
      } catch (IOException e) {
         Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
         return false;
      } finally {
         closeQuietly(out);
         StrictMode.setThreadPolicy(policy);
      }
   }

   public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
      try {
         ContentResolver resolver = context.getContentResolver();
         try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) return null;
            try (FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor())) {
               FileChannel fileChannel = stream.getChannel();
               long size = fileChannel.size();
               // The mapping remains valid after the stream and descriptor close at the end of
               // these blocks. An open failure, null descriptor or mapping error gives null.
               return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
         }
      } catch (IOException e) {
         return null;
      }
   }
}
