/*
 * Null-safe emptiness checks in which a null collection counts as empty, so isNotEmpty is true
 * only for a non-null collection with at least one element.
 */
package util;

import androidx.annotation.Nullable;

import java.util.Collection;

/**
 * The sticker panel's null-safe collection checks.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(@Nullable Collection<?> collection) {
        return !isEmpty(collection);
    }
}
