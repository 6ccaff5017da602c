/*
 * Keeps items in input order while a running file total, seeded with currentCount, stays within
 * maxCount. Items that are not FileInfo2 are kept and are not counted.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.ArrayList;
import java.util.List;

/**
 * 제한 갯수를 체크하여 전달되는 리스트를 필터링한다.
 */
@StabilityInferred(parameters = 1)
public final class FileLimitFilter {

    @NonNull
    public final <T> List<T> filterByFileCount(int currentCount, int maxCount, @NonNull List<? extends T> files) {
        ArrayList<T> result = new ArrayList<>();
        int totalCount = currentCount;
        for (T file : files) {
            boolean valid = true;
            if (file instanceof FileInfo2) {
                FileInfo2 fileInfo = (FileInfo2) file;
                int newTotalCount = totalCount + fileInfo.getFileCount();
                // The bound is inclusive, and a rejected item leaves the total unchanged, so a
                // later, smaller item can still fit. For example, with current 8, max 10 and
                // counts 3, 2, 1: the first gives 11 and is dropped, the second gives 10 and is
                // kept, the third gives 11 and is dropped.
                valid = (newTotalCount <= maxCount);
                if (valid) {
                    totalCount = newTotalCount;
                }
            }

            if (valid) {
                result.add(file);
            }
        }
        return result;
    }

    public static final int STABILITY_FLAG = 0;
    @NonNull
    public static final FileLimitFilter instance = new FileLimitFilter();
}
