/*
 * Static list helpers driven by the callback interfaces declared here: filter collects matching
 * items, find stops at the first match, last reads the tail element, and forEach runs an action on
 * each item in iteration order.
 */
package com.navercorp.vtech.filtergraph.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class CollectionUtils {
    public interface Action<T> {
        void accept(T item);
    }
    public interface Compare<T> {
    }
    public interface Predicate<T> {
        boolean test(T item);
    }
    public interface Transform<T,R> {
    }

    public static <T> List<T> filter(List<T> list, Predicate<? super T> predicate) {
        List<T> ret = new ArrayList<>();
        for (T item : list) {
            if (predicate.test(item)) {
                ret.add(item);
            }
        }
        // When nothing matches, the shared immutable empty list is returned, so callers must not
        // add to the result in that case.
        if (ret.isEmpty()) {
            return Collections.emptyList();
        } else {
            return ret;
        }
    }
    public static <T> T find(List<T> list, Predicate<? super T> predicate) {
        for (T item : list) {
            if (predicate.test(item)) {
                return item;
            }
        }
        // Null means no item matched, but it is also the result when the first matching item is
        // itself null.
        return null;
    }

    public static <T> T last(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException();
        }
        return list.get(list.size() - 1);
    }

    public static <T> void forEach(List<T> list, Action<? super T> action) {
        for (T item : list) {
            action.accept(item);
        }
    }
}
