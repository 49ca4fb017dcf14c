/*
 * Empty abstract class declaring no fields, methods or contract.
 */
package com.zallafen.android.internal;

public abstract class Reserved14 {
}
