package com.navercorp.android.fennonia.commons.util;

import Nullability.NonNull2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface FileInfo2 {

    @NonNull2
    List<Long> getFileSizes();

    int getFileCount();

    public static final class DefaultImpls {
        @NonNull2
        public static List<Long> getFileSizes(@NonNull2 FileInfo2 $this) {
            return CollectionsKt.listOf(0L);
        }
    }
}
