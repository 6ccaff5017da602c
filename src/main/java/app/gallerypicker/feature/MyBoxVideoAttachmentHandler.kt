package app.gallerypicker.feature

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.MyBoxBaseResultContract
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.GroupImageContract
import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick

/**
 * MyBox 동영상(ncloud video) 첨부 처리 클래스.
 * MyBox 동영상 launcher 등록 및 결과 처리, ActionLogger 호출을 담당합니다.
 */
class MyBoxVideoAttachmentHandler(
    private val param: GalleryPickerResultContract.Param,
    context: Context,
    registry: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?
) : GalleryResultLauncher(context, listener) {

    /**
     * Both launchers are created during construction because registerForActivityResult must run
     * before the caller is started. They differ only in the contract's useNaverMyBox flag.
     */
    private val videoLauncher = registry.registerForActivityResult(GroupImageContract(true)) { result ->
        consumeMyBoxVideoResult(result)
    }

    private val videoLauncherAlt = registry.registerForActivityResult(GroupImageContract(false)) { result ->
        consumeMyBoxVideoResult(result)
    }

    fun launchNCloudVideo(requestCode: Int) {
        sendNClick("rli*o.ncloudvideo")
        launchBoxResult(videoLauncher, videoLauncherAlt, requestCode, param.maxMyboxVideoFileSize, emptySet())
    }

    private fun consumeMyBoxVideoResult(result: MyBoxBaseResultContract.MyBoxResult) {
        // When isOk is false, nothing is reported. Only a null list goes out as a no-result error.
        if (!result.isOk) return

        val list = result.myBoxUriList
        if (list == null) {
            sendNoResultError(ExternalPicker.MYBOX_VIDEO.name)
            return
        }
        // The list is passed through as is, unlike images, which are mapped to pairs. An empty
        // list is still delivered.
        listener?.onResult(GalleryPickerResultContract.Result.MyBoxVideo(list))
    }
}
