/*
 * Records a video with the system camera and turns the saved clip into a Media item. The class
 * plugs into the base camera handler by giving it a CaptureVideo launcher, whose result goes to
 * consumeCameraResult, plus an authority string, a bundle key and a video loader.
 * startVideoCapture starts the flow with a folder under Movies and a new MP4 file name.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.camera

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import com.navercorp.android.fennonia.commons.util.save.SaveCameraUtils
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.utils.ContentResolverUtils
import java.io.File

internal class VideoCameraFeatureHandler(
    lifecycle: Lifecycle,
    private val param: GalleryPickerResultContract.Param,
    private val context: Context,
    activityResultCaller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : CameraFeatureHandler(lifecycle, context, listener) {

    /**
     * Registered while the handler is constructed, since the Activity Result API rejects
     * registration once the caller's lifecycle is STARTED.
     */
    private val pickerLauncher = activityResultCaller.registerForActivityResult(
        ActivityResultContracts.CaptureVideo(),
        ::consumeCameraResult,
    )

    override val cameraLauncher: ActivityResultLauncher<Uri>
        get() = pickerLauncher

    override val authority = "rli*c.usevideo"

    override val bundleKey = KEY_VIDEO_CAMERA_ITEM

    /**
     * A null uri gives null straight away; otherwise the uri is read as a video.
     */
    override suspend fun loadMedia(uri: Uri?): Media? {
        return if (uri != null) {
            ContentResolverUtils.createVideoMedia(context, uri)
        } else null
    }

    fun startVideoCapture() {
        // The folder is Movies plus the separator plus takenMediaRelativePath, for example
        // "Movies/Clips" for a relative path of "Clips".
        launchCamera(
            Environment.DIRECTORY_MOVIES + File.separator + param.takenMediaRelativePath,
            SaveCameraUtils.newMp4FileName(),
        )
    }

    internal companion object {
        /**
         * Exposed as bundleKey, so the same key is used wherever the video item is stored.
         */
        const val KEY_VIDEO_CAMERA_ITEM = "key_video_camera_item"
    }
}
