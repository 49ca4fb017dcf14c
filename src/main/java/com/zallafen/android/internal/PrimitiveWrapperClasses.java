/*
 * Maps a ClassType to a Java class that can hold boxed values. Non-primitive classes are returned
 * unchanged, and each primitive class, including void, is replaced by its wrapper class.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public abstract class PrimitiveWrapperClasses {
   public static final Class<?> toWrapperClass(ClassType type) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      // The cast assumes every ClassType passed in is a ClassTypeReference; any other
      // implementation fails with ClassCastException.
      Class<?> jClass = ((ClassTypeReference) type).getJavaClass();
      if (!jClass.isPrimitive()) {
         return jClass;
      }

      // Primitive Class names are the keyword names, so int.class gives "int" and maps to
      // Integer.class.
      switch (jClass.getName()) {
         case "boolean":
            jClass = Boolean.class;
            break;
         case "byte":
            jClass = Byte.class;
            break;
         case "char":
            jClass = Character.class;
            break;
         case "short":
            jClass = Short.class;
            break;
         case "int":
            jClass = Integer.class;
            break;
         case "float":
            jClass = Float.class;
            break;
         case "long":
            jClass = Long.class;
            break;
         case "double":
            jClass = Double.class;
            break;
         case "void":
            jClass = Void.class;
            break;
         default:
            break;
      }

      return jClass;
   }
}
