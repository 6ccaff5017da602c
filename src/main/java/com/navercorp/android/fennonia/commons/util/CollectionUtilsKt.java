package com.navercorp.android.fennonia.commons.util;

import Nullability.NonNull2;

import java.util.Collection;

import kotlin.collections.ArraysKt;

public final class CollectionUtilsKt {

    /**
     * Returns true only if the collection changed.
     */
    public static final <T> boolean addAllItems(@NonNull2 Collection<T> $this$addAll, @NonNull2 T... items) {
        return $this$addAll.addAll(ArraysKt.toList(items));
    }
}
