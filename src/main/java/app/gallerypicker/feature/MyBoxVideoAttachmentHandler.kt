package app.gallerypicker.feature

import actionlog.ActionLogger
import android.content.Context
import androidx.activity.result.ActivityResultCaller
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.MyBoxBaseResultContract
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.c_2

/**
 * MyBox 동영상(ncloud video) 첨부 처리 클래스.
 * MyBox 동영상 launcher 등록 및 결과 처리, ActionLogger 호출을 담당합니다.
 */
class MyBoxVideoAttachmentHandler(
    private val param: GalleryPickerResultContract.Param,
    context: Context,
    registry: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.a_2?
) : GalleryResultLauncher(context, listener) {

    /**
     * Both launchers are created during construction because registerForActivityResult must run
     * before the caller is started. They differ only in the c_2 flag.
     */
    private val videoLauncher = registry.registerForActivityResult(c_2(true)) { result ->
        consumeMyBoxVideoResult(result)
    }

    private val videoLauncherAlt = registry.registerForActivityResult(c_2(false)) { result ->
        consumeMyBoxVideoResult(result)
    }

    fun launchNCloudVideo(requestCode: Int) {
        ActionLogger.log("rli*o.ncloudvideo")
        launchBoxResult(videoLauncher, videoLauncherAlt, requestCode, param.R())
    }

    private fun consumeMyBoxVideoResult(result: MyBoxBaseResultContract.c_2) {
        // When f() is false, nothing is reported. Only a null list goes to reportNoResult.
        if (!result.f()) return

        val list = result.e()
        if (list == null) {
            reportNoResult()
            return
        }
        // The list is passed through as is, unlike images, which are mapped to pairs. An empty
        // list is still delivered.
        listener?.l(GalleryPickerResultContract.Result.MyBoxVideo(list))
    }
}
