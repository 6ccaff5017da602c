/*
 * Shows a non-cancelable loading dialog under a fixed tag while a suspending download runs, then
 * passes the returned paths to an editor launcher. startImageEditorDelegator picks the
 * permissions, and the block given to the permission helper shows the dialog and starts the
 * download in the view lifecycle scope. A failure shows a toast, and the finally step always
 * attempts to remove the tagged dialog from the child fragment manager.
 */
package com.navercorp.android.fennonia.editor.utils

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.dialog.LoadingDialogFragment
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.permission.SEPermissionHelper
import com.navercorp.android.fennonia.commons.permission.addImagePermissions
import com.navercorp.android.fennonia.commons.permission.addVideoPermissions
import com.navercorp.android.fennonia.commons.util.DialogUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Shared by showDialog and the later lookup, so the dialog can be found and removed without
 * keeping a reference to it.
 */
const val ImageDownloadTag = "ImageDownload"

fun removeImageDownloadFragment(fragment: Fragment) {
    detachImageDownloadFragment(fragment)
}

/**
 * 이미지 다운로드 중 표시했던 fragment 제거
 */
fun detachImageDownloadFragment(fragment: Fragment) {
    // Exceptions from the lookup or the commit are swallowed, and a missing dialog simply returns.
    runCatching {
        val fragmentByTag = fragment.childFragmentManager.findFragmentByTag(ImageDownloadTag) ?: return
        fragment.childFragmentManager.beginTransaction().remove(fragmentByTag).commit()
    }
}

/**
 * [imageDown]에서 반환된 file Path를 사용하여 해당 파일들을 ImageEditor([startImageEditor])로 설정할 수 있도록 합니다.
 */
internal fun startImageEditorDelegator(
    fragment: Fragment,
    imageDown: suspend () -> List<String>,
    startImageEditor: (List<String>) -> Unit
) {
    val permissions = buildSet {
        // Media permissions are used only when both the device and the app's target SDK are at
        // least 33; otherwise the legacy write permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && fragment.requireContext().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            addImagePermissions()
            addVideoPermissions()
        } else {
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
    SEPermissionHelper.runWithPermission(
        permissions, fragment.viewLifecycleOwner.lifecycle
    ) {
        val dialog = LoadingDialogFragment()
        dialog.isCancelable = false
        DialogUtils.showDialog(fragment.childFragmentManager, dialog, ImageDownloadTag)
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                startImageEditor(imageDown())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                fragment.showFragmentToastRes(CommonResources.string.se_popup_message_cannot_load_image_file)
            } finally {
                removeImageDownloadFragment(fragment)
            }
        }
    }
}
