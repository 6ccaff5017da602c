package app.gallerypicker.feature

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.MyBoxBaseResultContract
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.VideoEditContract
import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick

/**
 * MyBox 사진(ncloud image) 첨부 처리 클래스.
 * MyBox 사진 launcher 등록 및 결과 처리, ActionLogger 호출을 담당합니다.
 */
class MyBoxImageAttachmentHandler(
    private val param: GalleryPickerResultContract.Param,
    context: Context,
    registry: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?
) : GalleryResultLauncher(context, listener) {

    /**
     * Both launchers are created during construction because registerForActivityResult must run
     * before the caller is started. They differ only in the contract's useNaverMyBox flag, and
     * both feed the same handler.
     */
    private val imageLauncher = registry.registerForActivityResult(VideoEditContract(true)) { result ->
        consumeMyBoxImageResult(result)
    }

    private val imageLauncherAlt = registry.registerForActivityResult(VideoEditContract(false)) { result ->
        consumeMyBoxImageResult(result)
    }

    fun launchNCloudImage(requestCode: Int) {
        sendNClick("rli*o.ncloudphoto")
        launchBoxResult(imageLauncher, imageLauncherAlt, requestCode, param.maxImageFileSize, param.supportedImageExtensions)
    }

    private fun consumeMyBoxImageResult(result: MyBoxBaseResultContract.MyBoxResult) {
        // When isOk is false, nothing is reported to the listener. Only a null list is reported as
        // no result.
        if (!result.isOk) return

        val list = result.myBoxUriList
        if (list == null) {
            sendNoResultError(ExternalPicker.MYBOX_PHOTO.name)
            return
        }

        // Each file becomes a (fileUri, fileSize) pair. An empty list is still delivered, and a
        // null listener drops the result.
        val fileResults = list.map { Pair(it.fileUri, it.fileSize) }
        listener?.onResult(GalleryPickerResultContract.Result.MyBoxImage(fileResults))
    }
}
