/*
 * Static helpers for Iterable, Collection and List. They cover lazy concatenation, linear search,
 * bulk adding and copying into lists, checks for emptiness and the first element, and
 * order-sensitive equality and hashing of string collections. The List overloads walk by index
 * with get(i), and the Collection overloads use an iterator. Java picks the more specific List
 * overload when given a List.
 */
package com.GalraLia.Base.Common;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class Iterables {
    /**
     * Lazy: nothing is copied, and each iterator() call starts fresh iterators over both sources,
     * so later changes to them are visible.
     */
    public static <T> Iterable<T> concat(final Iterable<T> collection1, final Iterable<T> collection2) {
        return new ConcatIterable<>(collection1, collection2);
    }

    /**
     * Returns the first item the predicate accepts, or null when none does. A matching null item
     * also gives null, so the two cases look the same.
     */
    public static <T> T find(final Iterable<T> iterable, final Predicate<T> predicate) {
        if (predicate == null)
            throw new IllegalArgumentException("predicate");

        final Iterator<T> iterator = iterable.iterator();

        while (iterator.hasNext()) {
            final T item = iterator.next();
            if (predicate.apply(item))
                return item;
        }

        return null;
    }

    public static <TResult, TAdded extends TResult> void addAll(final List<TResult> list, final List<TAdded> added) {
        final int size = added.size();
        for (int i = 0; i < size; ++i) {
            list.add(added.get(i));
        }
    }

    public static <TResult, TAdded extends TResult> void addAll(final List<TResult> list, final Collection<TAdded> added) {
        for (final TAdded current : added) {
            list.add(current);
        }
    }

    /**
     * The target is cleared first, so passing the same list as both arguments leaves it empty.
     */
    public static <TResult, TAdded extends TResult> List<TResult> copy(final List<TResult> result, final List<TAdded> copied) {
        result.clear();
        addAll(result, copied);
        return result;
    }

    public static <TResult, TAdded extends TResult> List<TResult> copy(final List<TResult> result, final Collection<TAdded> copied) {
        result.clear();
        addAll(result, copied);
        return result;
    }

    /**
     * Presized to the source size, so the backing array is never grown during the copy.
     */
    public static <T> ArrayList<T> copy(final List<T> list) {
        final int size = list.size();
        final ArrayList<T> result = new ArrayList<>(size);

        for (int i = 0; i < size; ++i) {
            result.add(list.get(i));
        }

        return result;
    }

    public static <T> ArrayList<T> copy(final Collection<T> list) {
        final int size = list.size();
        final ArrayList<T> result = new ArrayList<>(size);

        for (final T current : list) {
            result.add(current);
        }

        return result;
    }

    /**
     * A null iterable counts as empty. Collections are checked by size, and other iterables by
     * whether a fresh iterator has an element.
     */
    public static <T> boolean isNullOrEmpty(final Iterable<T> iterable) {
        if (iterable != null) {
            if (iterable instanceof Collection<?>) {
                return ((Collection<?>) iterable).size() == 0;
            }

            return !iterable.iterator().hasNext();
        }

        return true;
    }

    /**
     * Unlike find, a null or empty input throws IllegalArgumentException instead of returning
     * null.
     */
    public static <T> T first(final Iterable<T> iterable) {
        if (iterable == null)
            throw new IllegalArgumentException("iterable == null");

        final Iterator<T> iterator = iterable.iterator();

        if (!iterator.hasNext())
            throw new IllegalArgumentException("iterable is empty");
        return iterator.next();
    }

    /**
     * Compares element by element in iteration order, so [a, b] and [b, a] are not equal. A null
     * element in first throws NullPointerException.
     */
    public static boolean equals(final Collection<String> first, final Collection<String> second) {
        if (first.size() == second.size()) {
            final Iterator<String> firstIterator = first.iterator();
            final Iterator<String> secondIterator = second.iterator();

            while (firstIterator.hasNext()) {
                final String firstValue = firstIterator.next();
                final String secondValue = secondIterator.next();

                if (!firstValue.equals(secondValue))
                    return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Order-sensitive hash that agrees with equals above, and overflow simply wraps. For ["a",
     * "b"]: 0*397 ^ 97 = 97, then 97*397 ^ 98 = 38509 ^ 98 = 38415.
     */
    public static int hashCode(final Collection<String> collection) {
        int hash = 0;

        for (final String value : collection) {
            hash = (hash * 397) ^ value.hashCode();
        }

        return hash;
    }

    private static class ConcatIterable<T> implements Iterable<T> {
        private ConcatIterable(final Iterable<T> first, final Iterable<T> second) {
            this.first = first;
            this.second = second;
        }

        private Iterable<T> first;
        private Iterable<T> second;

        @Override
        public Iterator<T> iterator() {
            return new ConcatIterator();
        }

        /**
         * Both source iterators are created when this iterator is built.
         */
        private class ConcatIterator implements Iterator<T> {
            private Iterator<T> firstIterator = first.iterator();
            private Iterator<T> secondIterator = second.iterator();
            private Iterator<T> current = firstIterator;

            @Override
            public boolean hasNext() {
                boolean result = true;

                // The switch to the second source happens only here, so callers must call hasNext
                // before next. Otherwise next stays on the exhausted first iterator and fails even
                // when the second has items.
                if (!current.hasNext()) {
                    if (secondIterator.hasNext()) {
                        current = secondIterator;
                    } else {
                        result = false;
                    }
                }

                return result;
            }

            @Override
            public T next() {
                return current.next();
            }

            @Override
            public void remove() {
                // Removes through whichever source current points at.
                current.remove();
            }
        }
    }
}
