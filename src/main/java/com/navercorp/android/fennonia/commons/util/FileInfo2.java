/*
 * Describes an item made of files, with per-file sizes and a file count. The default sizes are a
 * one-element list holding 0, not an empty list.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface FileInfo2 {

    @NonNull
    List<Long> getFileSizes();

    int getFileCount();

    public static final class DefaultImpls {
        @NonNull
        public static List<Long> getFileSizes(@NonNull FileInfo2 fileInfo) {
            return CollectionsKt.listOf(0L);
        }
    }
}
