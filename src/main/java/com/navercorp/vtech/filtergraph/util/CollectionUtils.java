package com.navercorp.vtech.filtergraph.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class CollectionUtils {
    public interface Action<T> {
        void accept(Object item);
    }
    public interface Compare<T> {
    }
    public interface Predicate<T> {
        boolean test(Object item);
    }
    public interface Transform<T,R> {
    }

    /**
     * Returns the shared immutable empty list when nothing matches, so callers may add to the
     * result only when it is non-empty.
     */
    public static List filter(List list, Predicate predicate) {
        List ret = new ArrayList();
        for (Object item : list) {
            if (predicate.test(item)) {
                ret.add(item);
            }
        }
        if (ret.isEmpty()) {
            return Collections.emptyList();
        } else {
            return ret;
        }
    }
    /**
     * Returns null both when nothing matches and when the matching item is itself null.
     */
    public static Object find(List list, Predicate predicate) {
        for (Object item : list) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Throws NoSuchElementException on an empty list.
     */
    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException();
        }
        return list.get(list.size() - 1);
    }

    public static void forEach(List list, Action action) {
        for (Object item : list) {
            action.accept(item);
        }
    }
}
