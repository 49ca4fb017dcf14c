/*
 * A singly linked node holding only a next reference, with a shared EMPTY instance.
 */
package com.zallafen.android.internal;

public final class LinkedNode {
   public static final LinkedNode EMPTY = new LinkedNode();
   public LinkedNode next;
}
