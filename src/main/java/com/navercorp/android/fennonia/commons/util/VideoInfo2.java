package com.navercorp.android.fennonia.commons.util;

import Nullability.NonNull2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface VideoInfo2 {

    @NonNull2
    List<Long> getVideoFileSizes();

    int getVideoCount();

    public static final class DefaultImpls {
        @NonNull2
        public static List<Long> getVideoFileSizes(@NonNull2 VideoInfo2 $this) {
            return CollectionsKt.listOf(0L);
        }
    }
}
