/*
 * Describes an item that holds images, with per-file sizes, an image count, its extensions and a
 * flag for whether those extensions must be checked. ExtensionFilter reads the extensions and the
 * flag, and ImageLimitFilter reads the count.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import app.talreto.TalreTo;

public interface ImageInfo {

    @NonNull
    List<Long> getImageFileSizes();

    int getImageCount();

    @NonNull
    Set<TalreTo> getExtensions();

    boolean getNeedToCheckExtension();

    public static final class DefaultImpls {
        @NonNull
        public static Set<TalreTo> getExtensions(@NonNull ImageInfo imageInfo) {
            // With the default empty set and a false check flag, ExtensionFilter keeps the item.
            return SetsKt.emptySet();
        }

        @NonNull
        public static List<Long> getImageFileSizes(@NonNull ImageInfo imageInfo) {
            // The default sizes are a one-element list holding 0, not an empty list.
            return CollectionsKt.listOf(0L);
        }

        public static boolean getNeedToCheckExtension(@NonNull ImageInfo imageInfo) {
            return false;
        }
    }
}
