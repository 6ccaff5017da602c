package app.gallerypicker.feature

import actionlog.ActionLogger
import android.content.Context
import androidx.activity.result.ActivityResultCaller
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.MyBoxBaseResultContract
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.b_2

/**
 * MyBox 사진(ncloud image) 첨부 처리 클래스.
 * MyBox 사진 launcher 등록 및 결과 처리, ActionLogger 호출을 담당합니다.
 */
class MyBoxImageAttachmentHandler(
    private val param: GalleryPickerResultContract.Param,
    context: Context,
    registry: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.a_2?
) : GalleryResultLauncher(context, listener) {

    /**
     * Both launchers are created during construction because registerForActivityResult must run
     * before the caller is started. They differ only in the b_2 flag, and both feed the same
     * handler.
     */
    private val imageLauncher = registry.registerForActivityResult(b_2(true)) { result ->
        consumeMyBoxImageResult(result)
    }

    private val imageLauncherAlt = registry.registerForActivityResult(b_2(false)) { result ->
        consumeMyBoxImageResult(result)
    }

    fun launchNCloudImage(requestCode: Int) {
        ActionLogger.log("rli*o.ncloudphoto")
        launchBoxResult(imageLauncher, imageLauncherAlt, requestCode, param.P(), param.T())
    }

    private fun consumeMyBoxImageResult(result: MyBoxBaseResultContract.c_2) {
        // When f() is false, nothing is reported to the listener. Only a null list is reported as
        // no result.
        if (!result.f()) return

        val list = result.e()
        if (list == null) {
            reportNoResult()
            return
        }

        // Each file becomes a (fileUri, fileSize) pair. An empty list is still delivered, and a
        // null listener drops the result.
        val fileResults = list.map { Pair(it.fileUri, it.fileSize) }
        listener?.l(GalleryPickerResultContract.Result.MyBoxImage(fileResults))
    }
}
