package com.navercorp.android.fennonia.commons.permission

import android.Manifest
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Adds the image read permission, and on Android 14+ the partial-selection permission that lets
 * the user grant access to only some photos and videos.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun MutableSet<String>.addImagePermissions() {
    add(Manifest.permission.READ_MEDIA_IMAGES)
    addPartialSelectionPermission()
}

/**
 * Adds the video read permission, and on Android 14+ the partial-selection permission.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun MutableSet<String>.addVideoPermissions() {
    add(Manifest.permission.READ_MEDIA_VIDEO)
    addPartialSelectionPermission()
}

/** On Android 14+, the partial-selection permission (access to only some photos and videos). */
private fun MutableSet<String>.addPartialSelectionPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    }
}
