/*
 * Keeps items in input order while a running video total, seeded with currentCount, stays within
 * maxVideoCount. Items that are not VideoInfo2 are kept and are not counted.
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
public final class VideoLimitFilter {

    @NonNull
    public final <T> List<T> filterByVideoCount(int currentCount, int maxVideoCount, @NonNull List<? extends T> files) {
        ArrayList<T> result = new ArrayList<>();

        int totalVideoCount = currentCount;
        for (T file : files) {
            boolean valid = true;
            if (file instanceof VideoInfo2) {
                VideoInfo2 videoInfo = (VideoInfo2) file;
                int newTotalVideoCount =  totalVideoCount + videoInfo.getVideoCount();
                // The bound is inclusive, and a rejected item leaves the total unchanged. For
                // example, with current 0, max 2 and counts 3, 1: the first gives 3 and is
                // dropped, the second gives 1 and is kept.
                valid = (newTotalVideoCount <= maxVideoCount);
                if (valid) {
                    totalVideoCount = newTotalVideoCount;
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
    public static final VideoLimitFilter instance = new VideoLimitFilter();

}
