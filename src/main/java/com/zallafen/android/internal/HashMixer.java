/*
 * Scrambles an int: multiply, rotate left 15, multiply, keeping the low 32 bits.
 */
package com.zallafen.android.internal;

public abstract class HashMixer {
  
  public static int mixHash(int x) {
    return (int) (Integer.rotateLeft((int) (x * 0xcc9e2d51L), 15) * 0x1b873593L);
  }
}
