package com.GalraLia.Base.Common.Collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Kept in ascending compareTo order. Every insert goes through a binary search, so the list is
 * never re-sorted.
 */
public final class SortedList<T extends Comparable<T>> implements Iterable<T>, Serializable {
    private static final long serialVersionUID = 1L;

    private final ArrayList<T> list = new ArrayList<T>();

    /**
     * add element to list with sorting
     */
    public final void add(T e) {
        int index = Collections.binarySearch(list, e);
        // When absent, binarySearch returns -(insertion point) - 1, so -3 means insert at 2. For
        // an equal element its found position is used, keeping duplicates adjacent.
        if (index < 0) index = -(index + 1);
        list.add(index, e);
    }

    /**
     * return minimum, greater or equals element to target
     * if will not found, return 'null'
     */
    public final T ceiling(T target) {
        int index = ceilingIndex(target);
        return index >= 0 ? list.get(index) : null;
    }

    /**
     * return index to ceiling element, or -1
     */
    public final int ceilingIndex(T target) {
        int size = list.size();
        int index;
        if (size == 0) {
            index = -1;
        } else {
            index = Collections.binarySearch(list, target);
            // With duplicates, binarySearch may return any one of the equal elements.
            if (index < 0)
                index = -(index + 1);
            // An insertion point equal to size means target is greater than every element, so
            // there is no ceiling.
            if (index >= size)
                index = -1;
        }
        return index;
    }

    /**
     * return maximum, less or equals element to target
     * if will not found, return 'null'
     */
    public final T floor(T target) {
        int index = floorIndex(target);
        return index >= 0 ? list.get(index) : null;
    }

    /**
     * return index to floor element, or -1
     */
    public final int floorIndex(T target) {
        int index;
        if (list.size() == 0) {
            index = -1;
        } else {
            index = Collections.binarySearch(list, target);
            if (index < 0)
                index = -(index + 1) - 1;
            if (index < 0)
                index = -1;
        }
        return index;
    }

    /**
     * return exact element, or 'null'
     */
    public final T exact(T target) {
        int index = exactIndex(target);
        return index >= 0 ? list.get(index) : null;
    }

    /**
     * return index to exact element, or -1
     */
    public final int exactIndex(T target) {
        int index;
        if (list.size() == 0) {
            index = -1;
        } else {
            index = Collections.binarySearch(list, target);
            // Only an exact match counts, so the insertion point is discarded.
            if (index < 0)
                index = -1;
        }
        return index;
    }

    public final T get(int index) {
        return list.get(index);
    }

    /**
     * Matches by equals rather than compareTo. Removal keeps the remaining order sorted.
     */
    public final boolean remove(T element) {
        return list.remove(element);
    }

    public final T remove(int index) {
        return list.remove(index);
    }

    public final int size() {
        return list.size();
    }

    @Override
    public Iterator<T> iterator() {
        return list.iterator();
    }
}
