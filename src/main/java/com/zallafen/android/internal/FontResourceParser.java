/*
 * Parses a font-family XML resource into either a provider-based entry for a downloadable font or
 * an entry listing font files. parseFontFamily moves to the first start tag. readFamilyFromParser
 * then reads the family attributes: when the provider authority, package and query are all
 * present, it skips the children and loads the certificate sets; otherwise it reads each font
 * child through readFont. skip consumes a whole element subtree by tracking tag depth, and every
 * TypedArray is recycled once its values are copied out.
 */
package com.zallafen.android.internal;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public abstract class FontResourceParser {
   public static FontResource parseFontFamily(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException {
      // The event codes are those of XmlPullParser, where 2 is START_TAG and 1 is END_DOCUMENT;
      // the loop stops at the first start tag or at the end of input.
      int eventType;
      while ((eventType = parser.next()) != 2 && eventType != 1) {
      }

      if (eventType != 2) {
         throw new XmlPullParserException("No start tag found");
      } else {
         // require throws XmlPullParserException unless the current event is a start tag named
         // font-family.
         parser.require(2, null, "font-family");
         if (parser.getName().equals("font-family")) {
            return readFamilyFromParser(parser, resources);
         } else {
            skip(parser);
            return null;
         }
      }
   }

   private static FontResource readFamilyFromParser(XmlResourceParser parser, Resources resources) throws XmlPullParserException, IOException {
      // The indices refer to positions in FontAttrs.FONT_FAMILY_ATTRS. An absent style gives 1, an
      // absent timeout gives 500, and an absent certificates id gives 0.
      TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), FontAttrs.FONT_FAMILY_ATTRS);
      String providerAuthority = array.getString(0);
      String providerPackage = array.getString(4);
      String query = array.getString(5);
      int certsId = array.getResourceId(1, 0);
      int styleConst = array.getInteger(2, 1);
      int timeoutMs = array.getInteger(3, 500);
      String systemFontFamilyName = array.getString(6);
      // Every value is copied into a local first, because the array must not be read after
      // recycle.
      array.recycle();
      // The family is treated as a provider family only when all three strings are set; its
      // children are skipped up to the family's end tag.
      if (providerAuthority != null && providerPackage != null && query != null) {
         while (parser.next() != 3) {
            skip(parser);
         }

         // A certsId of 0 yields an empty certificate list.
         List<List<byte[]>> certs = loadBase64Arrays(resources, certsId);
         return new ProviderResourceEntry(
            new FontRequest(providerAuthority, providerPackage, query, certs), styleConst, timeoutMs, systemFontFamilyName
         );
      } else {
         List<FontEntry> fonts = new ArrayList<>();

         // The loop reads children until the family's end tag. Only start tags named font are
         // parsed; other elements are skipped whole, and text events are ignored.
         while (parser.next() != 3) {
            if (parser.getEventType() == 2) {
               if (parser.getName().equals("font")) {
                  fonts.add(readFont(parser, resources));
               } else {
                  skip(parser);
               }
            }
         }

         // A file-based family with no font children returns null rather than an empty entry.
         if (!fonts.isEmpty()) {
            return new FontFamilyFilesResourceEntry(fonts.toArray(new FontEntry[0]));
         } else {
            return null;
         }
      }
   }

   private static FontEntry readFont(XmlResourceParser parser, Resources resources) throws XmlPullParserException, IOException {
      TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), FontAttrs.FONT_ATTRS);
      // Each value has two attribute slots, and the higher index wins when set; for example,
      // weight uses slot 8 if present, else slot 1, with a default of 400.
      int weightAttr = array.hasValue(8) ? 8 : 1;
      int weight = array.getInt(weightAttr, 400);
      int italicAttr = array.hasValue(6) ? 6 : 2;
      // Italic is true only when the stored integer is exactly 1; any other value, or the default
      // 0, means upright.
      boolean isItalic = 1 == array.getInt(italicAttr, 0);
      int ttcIndexAttr = array.hasValue(9) ? 9 : 3;
      int variationSettingsAttr = array.hasValue(7) ? 7 : 4;
      String variationSettings = array.getString(variationSettingsAttr);
      int ttcIndex = array.getInt(ttcIndexAttr, 0);
      // One slot supplies both the resource id and its string form, which is kept as the filename.
      int resourceAttrValue = array.hasValue(5) ? 5 : 0;
      int resourceId = array.getResourceId(resourceAttrValue, 0);
      String filename = array.getString(resourceAttrValue);
      array.recycle();

      // Any nested elements are consumed up to this font's end tag, so the caller's loop resumes
      // at the next sibling.
      while (parser.next() != 3) {
         skip(parser);
      }

      return new FontEntry(weight, ttcIndex, resourceId, filename, variationSettings, isItalic);
   }

   public static void skip(XmlResourceParser parser) throws IOException, XmlPullParserException {
      // The parser must sit on a start tag. Depth starts at 1 and the method returns just after
      // the matching end tag; for <a><b/></a> the depth goes 1, 2, 1, 0.
      int depth = 1;

      while (depth > 0) {
         switch (parser.next()) {
            case 2:
               depth++;
               break;
            case 3:
               depth--;
         }
      }
   }

   /**
    * Returns a list of certificate sets. A zero id or an empty array gives an empty list. When
    * TypedArrays.getInt reports 1 for index 0, each entry is read as the id of a string array that
    * forms one set, and entries with id 0 are dropped. Otherwise certsId itself is read as a
    * single string array forming one set.
    */
   public static List<List<byte[]>> loadBase64Arrays(Resources resources, int certsId) {
      if (certsId == 0) {
         return Collections.emptyList();
      } else {
         TypedArray typedArray = resources.obtainTypedArray(certsId);

         List<List<byte[]>> loaded;
         try {
            if (typedArray.length() == 0) {
               return Collections.emptyList();
            }

            List<List<byte[]>> result = new ArrayList<>();
            if (TypedArrays.getInt(typedArray, 0) == 1) {
               int i = 0;

               while (i < typedArray.length()) {
                  int certId = typedArray.getResourceId(i, 0);
                  if (certId != 0) {
                     String[] certs = resources.getStringArray(certId);
                     List<byte[]> certSet = new ArrayList<>();

                     for (String encodedCert : certs) {
                        // Flag 0 is Base64.DEFAULT; a malformed string makes decode throw
                        // IllegalArgumentException.
                        byte[] decodedCert = Base64.decode(encodedCert, 0);
                        certSet.add(decodedCert);
                     }

                     result.add(certSet);
                  }

                  i++;
               }
            } else {
               String[] certs = resources.getStringArray(certsId);
               List<byte[]> certSet = new ArrayList<>();

               for (String encodedCert : certs) {
                  byte[] decodedCert = Base64.decode(encodedCert, 0);
                  certSet.add(decodedCert);
               }

               result.add(certSet);
            }

            loaded = result;
         } finally {
            // The array is recycled here on every path, including the early empty return and a
            // decode failure.
            typedArray.recycle();
         }

         return loaded;
      }
   }
}
