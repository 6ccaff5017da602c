/*
 * Fills a caller-supplied permission set in place with the media read permissions needed for
 * images or videos. Because the target is a Set, asking for both images and videos adds the shared
 * partial-access permission only once.
 */
package com.navercorp.android.fennonia.commons.permission;

import androidx.annotation.NonNull;

import android.Manifest;
import android.os.Build;

import android.annotation.TargetApi;

import java.util.Set;

/**
 * Android SDK 34 이상에서는 사용자가 선택한 미디어에 대한 부분 액세스 권한도 함께 추가한다.
 */
public final class MediaPermissionsKt {
    /**
     * TargetApi only quiets lint about the API 33 constants below; it adds no runtime version
     * check.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    public static final void addImagePermissions(@NonNull Set<String> permissions) {
        permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        if (Build.VERSION_CODES.UPSIDE_DOWN_CAKE <= Build.VERSION.SDK_INT) {
            permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        }
    }

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    public static final void addVideoPermissions(@NonNull Set<String> permissions) {
        permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
        if (Build.VERSION_CODES.UPSIDE_DOWN_CAKE <= Build.VERSION.SDK_INT) {
            permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        }
    }
}
