package com.naver.mei.sdk.core.utils;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {

    /** Below this much free space on the data partition the storage counts as full. */
    public static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static boolean isStorageFull() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getAvailableBytes() < MIN_FREE_BYTES;
    }
}
