/*
 * Two platform kinds are defined: UNKNOWN and ANDROID_FIREBASE.
 */
package com.zallafen.android.internal;

public enum PlatformKind {
  UNKNOWN,
  ANDROID_FIREBASE;

    private PlatformKind() {
    }
}
