// Stand-in for the hidden platform interface com.android.internal.util.Predicate (removed from the SDK in API 28, absent from android-all): the one method Iterables.find calls.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
