package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Kotlin's collection extensions (take, plus, sortedWith, joinToString, ...) as static methods. Each
 * returns a new collection and leaves its arguments unchanged.
 */
public abstract class ListUtils extends IterableUtils {

    public static final <T> ArrayList<T> toMutableList(Iterable<? extends T> items) {
        ArrayList<T> list = new ArrayList<>(sizeOrDefault(items));
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    public static final <T> ArrayList<T> toMutable(Iterable<? extends T> items) {
        return toMutableList(items);
    }

    public static final <T> ArrayList<T> toArrayList(Iterable<? extends T> items) {
        return toMutableList(items);
    }

    public static final <T> ArrayList<T> copyToArrayList(Iterable<? extends T> items) {
        return toMutableList(items);
    }

    public static final <T> ArrayList<T> copyList(Iterable<? extends T> items) {
        return toMutableList(items);
    }

    /** A read-only copy: the shared empty list, a singleton, or a copy of all elements. */
    public static final <T> List<T> toList(Iterable<? extends T> items) {
        return optimizeList(toMutableList(items));
    }

    public static final <T> Set<T> toSet(Iterable<? extends T> items) {
        Set<T> set = new LinkedHashSet<>();
        for (T item : items) {
            set.add(item);
        }
        return set;
    }

    /** The elements in first-seen order without repeats. */
    public static final <T> List<T> distinct(Iterable<? extends T> items) {
        return new ArrayList<>(toSet(items));
    }

    public static final <T> List<T> distinctValues(Iterable<? extends T> items) {
        return distinct(items);
    }

    /** Elements of the first that also occur in the second, in first-seen order without repeats. */
    public static final <T> List<T> intersectBoxes(Iterable<? extends T> items, Iterable<?> other) {
        Set<T> set = toSet(items);
        set.retainAll(other instanceof Collection ? (Collection<?>) other : toMutableList(other));
        return new ArrayList<>(set);
    }

    public static final <T> ArrayList<T> plus(Iterable<? extends T> items, Iterable<? extends T> elements) {
        ArrayList<T> list = toMutableList(items);
        for (T element : elements) {
            list.add(element);
        }
        return list;
    }

    public static final <T> ArrayList<T> merge(Iterable<? extends T> items, Iterable<? extends T> elements) {
        return plus(items, elements);
    }

    /** The elements that do not occur in the other collection. */
    public static final <T> List<T> without(Iterable<? extends T> items, Iterable<?> elements) {
        Collection<?> other = elements instanceof Collection ? (Collection<?>) elements : toMutableList(elements);
        ArrayList<T> list = new ArrayList<>();
        for (T item : items) {
            if (!other.contains(item)) {
                list.add(item);
            }
        }
        return list;
    }

    public static final <T> List<T> take(Iterable<? extends T> items, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        ArrayList<T> list = new ArrayList<>();
        if (count == 0) {
            return list;
        }
        for (T item : items) {
            list.add(item);
            if (list.size() == count) {
                break;
            }
        }
        return list;
    }

    public static final <T> List<T> limit(Iterable<? extends T> items, int count) {
        return take(items, count);
    }

    /** The last count elements; the count comes first here, as the callers pass it. */
    public static final <T> List<T> takeLast(int count, List<? extends T> list) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        int size = list.size();
        return new ArrayList<>(list.subList(Math.max(0, size - count), size));
    }

    /** All elements but the first. */
    public static final <T> List<T> dropFirst(Iterable<? extends T> items) {
        ArrayList<T> list = toMutableList(items);
        if (!list.isEmpty()) {
            list.remove(0);
        }
        return list;
    }

    public static final <T> List<T> reversed(Iterable<? extends T> items) {
        ArrayList<T> list = toMutableList(items);
        Collections.reverse(list);
        return list;
    }

    public static final <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        ArrayList<T> list = toMutableList(items);
        Collections.sort(list, comparator);
        return list;
    }

    public static final <T> List<T> sorted(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return sortedWith(items, comparator);
    }

    /** Natural order; the elements must be Comparable. */
    public static final <T> List<T> sorted(Iterable<? extends T> items) {
        ArrayList<T> list = toMutableList(items);
        Collections.sort((List) list);
        return list;
    }

    /** Ascending by the key that the selector gives for each element. */
    public static final <T> List<T> sortedBy(Iterable<? extends T> items, final Transformer selector) {
        return sortedWith(items, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                Comparable keyA = (Comparable) selector.transform(a);
                Comparable keyB = (Comparable) selector.transform(b);
                if (keyA == keyB) {
                    return 0;
                }
                if (keyA == null) {
                    return -1;
                }
                return keyB == null ? 1 : keyA.compareTo(keyB);
            }
        });
    }

    /** Consecutive elements as pairs: (e0, e1), (e1, e2), ... */
    public static final <T> List<ValuePair<T, T>> adjacentPairs(Iterable<? extends T> items) {
        ArrayList<ValuePair<T, T>> pairs = new ArrayList<>();
        Iterator<? extends T> it = items.iterator();
        if (!it.hasNext()) {
            return pairs;
        }
        T current = it.next();
        while (it.hasNext()) {
            T next = it.next();
            pairs.add(new ValuePair<>(current, next));
            current = next;
        }
        return pairs;
    }

    public static final <T> T first(Iterable<? extends T> items) {
        if (items instanceof List) {
            List<? extends T> list = (List<? extends T>) items;
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            return list.get(0);
        }
        Iterator<? extends T> it = items.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return it.next();
    }

    public static final <T> T last(List<? extends T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static final <T> T lastItem(List<? extends T> list) {
        return last(list);
    }

    public static final <T> T randomElement(Collection<? extends T> items) {
        if (items.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        int index = ThreadLocalRandom.current().nextInt(items.size());
        if (items instanceof List) {
            return ((List<? extends T>) items).get(index);
        }
        Iterator<? extends T> it = items.iterator();
        for (int i = 0; i < index; i++) {
            it.next();
        }
        return it.next();
    }

    /** The largest value; NaN if any value is NaN. Throws on an empty collection. */
    public static final double max(Iterable<? extends Number> values) {
        Iterator<? extends Number> it = values.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        double max = it.next().doubleValue();
        while (it.hasNext()) {
            max = Math.max(max, it.next().doubleValue());
        }
        return max;
    }

    /** The smallest value; NaN if any value is NaN. Throws on an empty collection. */
    public static final double min(Iterable<? extends Number> values) {
        Iterator<? extends Number> it = values.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        double min = it.next().doubleValue();
        while (it.hasNext()) {
            min = Math.min(min, it.next().doubleValue());
        }
        return min;
    }

    public static final Double maxOrNull(Iterable<? extends Number> values) {
        return values.iterator().hasNext() ? Double.valueOf(max(values)) : null;
    }

    public static final Double minOrNull(Iterable<? extends Number> values) {
        return values.iterator().hasNext() ? Double.valueOf(min(values)) : null;
    }

    /**
     * Kotlin's joinToString with its default-argument mask: bit 0 separator (", "), bit 1 prefix,
     * bit 2 postfix, bits 3 and 4 limit and truncation (none here), bit 5 transform; a set bit
     * means the default is used.
     */
    public static final String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Transformer transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        int count = 0;
        for (Object item : items) {
            if (++count > 1) {
                builder.append(separator);
            }
            if (transform != null) {
                builder.append((CharSequence) transform.transform(item));
            } else if (item == null || item instanceof CharSequence) {
                builder.append((CharSequence) item);
            } else if (item instanceof Character) {
                builder.append(((Character) item).charValue());
            } else {
                builder.append(item.toString());
            }
        }
        builder.append(postfix);
        return builder.toString();
    }

    public static final String joinToString$default(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Transformer transform, int mask) {
        return joinToString(items, separator, prefix, postfix, transform, mask);
    }

    public static final String join(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Transformer transform, int mask) {
        return joinToString(items, separator, prefix, postfix, transform, mask);
    }
}
