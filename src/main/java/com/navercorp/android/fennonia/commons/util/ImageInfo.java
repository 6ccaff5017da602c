package com.navercorp.android.fennonia.commons.util;

import Nullability.NonNull2;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import app.talreto.TalreTo;

public interface ImageInfo {

    @NonNull2
    List<Long> getImageFileSizes();

    int getImageCount();

    @NonNull2
    Set<TalreTo> getExtensions();

    boolean getNeedToCheckExtension();

    public static final class DefaultImpls {
        @NonNull2
        public static Set<TalreTo> getExtensions(@NonNull2 ImageInfo $this) {
            // By default no extensions are reported and checking is off, so ExtensionFilter keeps
            // the item.
            return SetsKt.emptySet();
        }

        @NonNull2
        public static List<Long> getImageFileSizes(@NonNull2 ImageInfo $this) {
            // Returns one zero entry whatever getImageCount reports.
            return CollectionsKt.listOf(0L);
        }

        public static boolean getNeedToCheckExtension(@NonNull2 ImageInfo $this) {
            return false;
        }
    }
}
