/*
 * Adds the varargs items to the collection in argument order and returns the result of addAll,
 * which is true only if the collection changed.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import java.util.Collection;

import kotlin.collections.ArraysKt;

public final class CollectionUtilsKt {

    public static final <T> boolean addAllItems(@NonNull Collection<T> $this$addAll, @NonNull T... items) {
        return $this$addAll.addAll(ArraysKt.toList(items));
    }
}
