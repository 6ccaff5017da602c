/*
 * Filters a list down to the items whose extensions all fall inside an allowed set, and returns a
 * new list in input order. Items that are not ImageInfo, and items that report no need for a
 * check, pass through untouched.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import app.talreto.TalreTo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@StabilityInferred(parameters = 1)
public final class ExtensionFilter {

    /**
     * @param extensions 가용한 이미지 확장자 목록.
     * @param files      필터링 대상 files
     * @return [ImageInfo.needToCheckExtension]과 [extensions]에 기반하여, [files]를 필터링한 결과를 리턴한다.
     */

    @NonNull
    public final <T> List<T> filterByExtensions(@NonNull Set<TalreTo> extensions, @NonNull List<? extends T> files) {
        ArrayList<T> result = new ArrayList<>();
        for (T file : files) {
            boolean valid = true;
            if (file instanceof ImageInfo) {
                ImageInfo imageInfo = (ImageInfo) file;
                if (imageInfo.getNeedToCheckExtension()) {
                    // Every extension of the item must be allowed. With allowed {A, B}, an item
                    // with {A} stays and an item with {A, C} is dropped. An item with no
                    // extensions always stays.
                    valid = extensions.containsAll(imageInfo.getExtensions());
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
    public static final ExtensionFilter instance = new ExtensionFilter();
}
