/*
 * Captures a still photo with the system camera and turns the saved picture into a Media item. The
 * class plugs into the base camera handler by giving it a TakePicture launcher, whose result goes
 * to consumeCameraResult, plus an authority string, a bundle key and an image loader.
 * startPhotoCapture starts the flow with a folder under Pictures and a new JPEG file name.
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

internal open class PhotoCameraFeatureHandler(
    lifecycle: Lifecycle,
    private val param: GalleryPickerResultContract.Param,
    private val context: Context,
    activityResultCaller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : CameraFeatureHandler(lifecycle, context, listener) {

    /**
     * Registration happens during construction, because the Activity Result API only allows
     * registering before the caller's lifecycle reaches STARTED.
     */
    private val pickerLauncher = activityResultCaller.registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        ::consumeCameraResult,
    )

    override val cameraLauncher: ActivityResultLauncher<Uri>
        get() = pickerLauncher

    override val authority = "rli*c.usephoto"

    override val bundleKey = KEY_IMAGE_CAMERA_ITEM

    /**
     * A null uri returns null without querying the content resolver; otherwise the uri is read as
     * an image.
     */
    override suspend fun loadMedia(uri: Uri?): Media? {
        return if (uri != null) {
            ContentResolverUtils.createImageMedia(context, uri)
        } else null
    }

    fun startPhotoCapture() {
        // The folder is Pictures plus the separator plus takenMediaRelativePath, for example
        // "Pictures/Shots" for a relative path of "Shots" on a device whose separator is '/'.
        launchCamera(
            Environment.DIRECTORY_PICTURES + File.separator + param.takenMediaRelativePath,
            SaveCameraUtils.newJpgFileName(),
        )
    }

    internal companion object {
        /**
         * Exposed as bundleKey, so the base handler and outside code share one constant.
         */
        const val KEY_IMAGE_CAMERA_ITEM = "key_image_camera_item"
    }
}
