package com.navercorp.fennonia.gallerypicker.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import com.navercorp.android.fennonia.commons.permission.MediaPermissionSets
import com.navercorp.android.fennonia.commons.permission.SEPermissionHelper

/**
 * 필요한 저장소 권한을 확인한 뒤 [input]으로 런처를 실행하고, 실행 후 [onLaunched]를 호출합니다.
 */
fun ActivityResultLauncher<GalleryPickerResultContract.Param>.launchWithStoragePermission(
    context: Context,
    lifecycle: Lifecycle? = null,
    readMedia: Boolean = false,
    input: GalleryPickerResultContract.Param,
    onLaunched: (() -> Unit)? = null
) {
    // The picker is launched inside this callback, so it waits on the permission step instead of
    // opening at once.
    SEPermissionHelper.runWithPermission(
        MediaPermissionSets.getRequiredPermissions(context, readMedia),
        lifecycle
    ) {
        launch(input)
        // Runs right after launch, within the same callback.
        onLaunched?.invoke()
    }
}
