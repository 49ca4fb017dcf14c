/*
 * Base class with three untyped fields that are used as different types, and a set of abstract row
 * and column accessors that subclasses fill in. The constructor stores a name, a copy of a bounds
 * rectangle and a label. submit expects state to hold an AtomicInteger and dispatcher to hold a
 * TaskDispatcher, and sends work through them. setEquals and toArray are generic helpers: toArray
 * builds an array through the abstract size and getItem methods.
 */
package com.zallafen.android.internal;

import android.graphics.Point;
import android.graphics.Rect;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractTable {
   public Object dispatcher;
   public Object state;
   public Object label;

   /**
    * The Rect is copied, so later changes to the caller's bounds don't reach state. Every element
    * of corners must be a Point, or the cast throws ClassCastException.
    */
   public AbstractTable(String name, Rect bounds, List corners, String label) {
      this.dispatcher = name;
      this.state = new Rect(bounds);
      Point[] points = new Point[corners.size()];
      for (int i = 0; i < corners.size(); i++) {
         points[i] = new Point((Point) corners.get(i));
      }
      this.label = label;
   }

   /**
    * The same reference gives true. A non-Set, including null, gives false. Otherwise equal sizes
    * plus containsAll decide; with equal sizes, containsAll in one direction is enough for sets. A
    * set that rejects null or foreign element types may throw from containsAll, and that counts as
    * not equal instead of propagating.
    */
   public static boolean setEquals(Set set, Object other) {
      if (set == other) {
         return true;
      } else if (other instanceof Set) {
         Set otherSet = (Set) other;

         try {
            return set.size() == otherSet.size() && set.containsAll(otherSet);
         } catch (NullPointerException e) {
            return false;
         } catch (ClassCastException e) {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * A count of zero or less in state throws IllegalStateException. If timer's future is already
    * cancelled, a fresh cancelled ResultFuture comes back and nothing is dispatched. Otherwise the
    * executor wrapper and the task share one ScreenHost and one TaskHolder, and the returned
    * future is that holder's result.
    */
   public ResultFuture submit(Executor paramExecutor, Callable paramCallable, ChargeTimer timer) {
      if (((AtomicInteger) state).get() > 0) {
         if (((ResultFuture) timer.future).isCancelled()) {
            ResultFuture future = new ResultFuture();
            future.cancel();
            return future;
         }
         ScreenHost screen = new ScreenHost(4);
         TaskHolder taskHolder = new TaskHolder((ChargeTimer) screen.timer);
         ExecutorWrapper2 executor = new ExecutorWrapper2(paramExecutor, timer, screen, taskHolder);
         ResultTask task = new ResultTask(this, timer, screen, paramCallable, taskHolder);
         ((TaskDispatcher) dispatcher).dispatch(executor, task);
         return taskHolder.result;
      } else {
         throw new IllegalStateException();
      }
   }

   public abstract void reset();

   public abstract QueryResult query(BitmapInputImage var1) throws CodedException;

   public abstract Object getItem(int var1, int var2);

   public abstract int size();

   public abstract Object set(int var1, Object var2);

   public abstract void removeAt(int var1);

   public abstract int contains(Object var1);

   public abstract void put2(Object var1, Object var2);

   /**
    * Follows the Collection.toArray(T[]) contract. paramArray is reused when it is long enough;
    * otherwise a new array of its component type is made with length size(). Slot i gets
    * getItem(i, row). With a longer array, the slot just after the data is set to null: size 3
    * into length 5 fills slots 0 to 2, nulls slot 3 and leaves slot 4 unchanged.
    */
   public Object[] toArray(Object[] paramArray, int row) {
      int size = this.size();
      Object[] temp = paramArray;
      if (paramArray.length < size) {
         Class<?> cls = paramArray.getClass().getComponentType();
         temp = (Object[]) Array.newInstance(cls, size);
      }

      for(int i = 0; i < size; ++i) {
         temp[i] = this.getItem(i, row);
      }

      if (paramArray.length > size) {
         temp[size] = null;
      }

      return temp;
   }

   public abstract int indexOf2(Object var1);

   public abstract Map toMap();

   public AbstractTable() {}
}
