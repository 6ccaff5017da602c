/*
 * Runs image capture for the picker. prepareCameraIntent runs after the camera permission check:
 * it creates a target image item on the lifecycle scope, stores it and hands back a capture intent
 * that writes to it. consumeCameraResult turns the stored item into a result for the listener, and
 * removeUnCapturedImage deletes it. The stored item is the only state these calls share, so
 * prepare must come first.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.camera

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore

import androidx.lifecycle.LifecycleCoroutineScope

import com.navercorp.android.fennonia.commons.permission.PermissionUtil
import com.navercorp.android.fennonia.commons.util.save.SaveImageItem
import com.navercorp.android.fennonia.commons.util.save.SaveImageUtils
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.CameraError
import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick
import com.navercorp.fennonia.gallerypicker.ui.utils.ContentResolverUtils

import java.io.File

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

open class ImageCameraFeatureHandler(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val rules: GalleryPickerRules,
    listener: SEGalleryPickerFeatureHelper.Listener?
) : BaseFeatureHandler(listener) {
    /**
     * Target of the last prepared capture; null before any prepare, from the start of each new
     * prepare, and if item creation failed.
     */
    private var savedImageItem: SaveImageItem<*>? = null

    fun consumeCameraResult(context: Context) {
        val imageItem = savedImageItem
        // Without a prepared item there is nothing to read, so a no-result error is sent instead.
        if (imageItem == null) {
            sendNoResultError(CameraOption.IMAGE.name)
            return
        }
        sendNClick("rli*c.usephoto")
        imageItem.getContentUri(context) { uri ->
            lifecycleScope.launch {
                ContentResolverUtils.createImageMedia(context, uri)
                    ?.let { listener?.onResult(GalleryPickerResultContract.Result.Camera(it)) }
                    ?: sendNoResultError(CameraOption.IMAGE.name)
            }
        }
    }

    fun prepareCameraIntent(context: Context, onCameraReady: (intent : Intent) -> Unit) {
        // Cleared first so a failed prepare cannot leave an older item to be consumed.
        savedImageItem = null
        PermissionUtil.runWithPermission(context, android.Manifest.permission.CAMERA, {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // With a relative path setting of App, this gives Pictures/App in shared storage.
            val relativePath = "${Environment.DIRECTORY_PICTURES}${File.separator}${rules.takenPictureRelativePath}"
            // Any exception from naming or creating the file is reported as CreateFileError, and
            // onCameraReady is not called.
            val errorHandler =
                CoroutineExceptionHandler { _, _ ->
                    listener?.onFeatureEvent(CameraError.CreateFileError)
                }
            lifecycleScope.launch(errorHandler) {
                val filename = SaveImageUtils.getNewJpegImageNameForSaving()
                val saveImageItem = SaveImageUtils.createImageItem(context, relativePath, filename)
                savedImageItem = saveImageItem
                intent.putExtra(MediaStore.EXTRA_OUTPUT, saveImageItem.getUriForSaving(context))
                onCameraReady(intent)
            }
        })
    }

    fun removeUnCapturedImage(context: Context) {
        savedImageItem?.let { item -> SaveImageUtils.deleteImageItem(context, item) }
    }
}
