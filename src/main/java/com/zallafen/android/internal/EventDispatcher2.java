/*
 * Single-method contract for receivers of DispatchEvent objects, implemented by
 * CompositeDispatcher.
 */
package com.zallafen.android.internal;

public interface EventDispatcher2 {

  void dispatch(DispatchEvent dispatch) ;
}
