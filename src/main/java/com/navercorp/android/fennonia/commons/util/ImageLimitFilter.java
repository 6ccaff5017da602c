/*
 * Keeps items in input order while a running image total, seeded with currentCount, stays within
 * maxImageCount. Items that are not ImageInfo are kept and are not counted.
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
public final class ImageLimitFilter {

    @NonNull
    public final <T> List<T> filterByImageCount(int currentCount, int maxImageCount, @NonNull List<? extends T> files) {
        ArrayList<T> result = new ArrayList<>();
        int totalImageCount = currentCount;
        for (T file : files) {
            boolean valid = true;
            if (file instanceof ImageInfo) {
                ImageInfo imageInfo = (ImageInfo) file;
                int newTotalImageCount = totalImageCount + imageInfo.getImageCount();
                // The bound is inclusive, and a rejected item does not advance the total. For
                // example, with current 4, max 5 and counts 1, 1: the first gives 5 and is kept,
                // the second gives 6 and is dropped.
                valid = (newTotalImageCount <= maxImageCount);
                if (valid) {
                    totalImageCount = newTotalImageCount;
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
    public static final ImageLimitFilter instance = new ImageLimitFilter();

}
