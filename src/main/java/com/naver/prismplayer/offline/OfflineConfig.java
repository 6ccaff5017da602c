/*
 * Offline settings made of an unlimited flag and a concurrency count, with fixed defaults of true
 * and 10.
 */
package com.naver.prismplayer.offline;

import androidx.annotation.NonNull;

public interface OfflineConfig {
    int DEFAULT_CONCURRENCY = 10;
    boolean DEFAULT_UNLIMITED = true;

    boolean isUnlimited();
    int getConcurrency();

    @NonNull 
    final static OfflineConfigHolder HOLDER = OfflineConfigHolder.HOLDER;

    /**
     * Repeats the interface defaults as class constants. HOLDER is its single shared instance,
     * reached through the interface's HOLDER field.
     */
    final static class OfflineConfigHolder {
        public final static OfflineConfigHolder HOLDER = new OfflineConfigHolder();

        public static final boolean DEFAULT_UNLIMITED = true;
        public static final int DEFAULT_CONCURRENCY = 10;
    }

    /**
     * Ignores the config passed in and returns the holder constants. These equal the interface's
     * own DEFAULT_ fields, so change both places together to keep them the same.
     */
    public final static class OfflineConfigDefaults {
        public static boolean isUnlimited(@NonNull OfflineConfig offlineConfig) {
            return OfflineConfig.OfflineConfigHolder.DEFAULT_UNLIMITED;
        }

        public static int getConcurrency(@NonNull OfflineConfig offlineConfig) {
            return OfflineConfig.OfflineConfigHolder.DEFAULT_CONCURRENCY;
        }
    }
}
