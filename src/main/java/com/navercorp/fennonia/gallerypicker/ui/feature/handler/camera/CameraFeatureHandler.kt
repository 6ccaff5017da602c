/*
 * Drives a camera capture into a cached file and turns it into a Media result for the listener.
 * launchCamera first asks for the CAMERA permission. It then creates a SaveCameraItem in a
 * lifecycle coroutine, stores it in cameraItem and launches cameraLauncher with its content Uri.
 * consumeCameraResult then either deletes the cached file or resolves it to a Uri and passes it to
 * the subclass's loadMedia. cameraItem is the state shared by these steps, and it is saved and
 * restored under bundleKey.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.camera

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.navercorp.android.fennonia.commons.permission.SEPermissionHelper
import com.navercorp.android.fennonia.commons.util.save.SaveCameraItem
import com.navercorp.android.fennonia.commons.util.save.SaveCameraUtils
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.CameraError
import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal abstract class CameraFeatureHandler(
    private val lifecycle: Lifecycle,
    private val context: Context,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : BaseFeatureHandler(listener) {

    /**
     * Despite its name, this is an exception handler used as the context of each launch. An
     * uncaught failure in those coroutines reports CameraError.CreateFileError to the listener.
     */
    private val scope by lazy {
        CoroutineExceptionHandler { _, _ ->
            listener?.onFeatureEvent(CameraError.CreateFileError)
        }
    }
    /**
     * The pending capture target. It is set only after the file has been created, and it is
     * cleared when a capture starts, is discarded or is restored from a bundle without one.
     */
    private var cameraItem: SaveCameraItem? = null

    // for savedInstanceState
    abstract val bundleKey: String

    abstract val authority: String

    abstract val cameraLauncher: ActivityResultLauncher<Uri>

    /**
     * A null bundle, or one without the key, leaves no pending item, so a later successful result
     * reports a no-result error.
     */
    override fun onRestoreState(bundle: Bundle?) {
        cameraItem = bundle?.let {
            BundleCompat.getParcelable(
                it,
                bundleKey,
                SaveCameraItem::class.java,
            )
        }
    }

    override fun onSaveState(bundle: Bundle) {
        bundle.putParcelable(bundleKey, cameraItem)
    }

    fun clearCameraItem() {
        // Deletes the cached capture file before dropping the reference, so a failed or cancelled
        // capture leaves no file behind.
        cameraItem?.let { SaveCameraUtils.deleteCachedFile(it) }
        cameraItem = null
    }

    fun consumeCameraResult(success: Boolean) {
        if (!success) {
            clearCameraItem()
            return
        }

        val item = cameraItem
        // The camera reported success but no item is pending, for example because state was lost.
        // This is reported as an error.
        if (item == null) {
            sendNoResultError("Camera")
            return
        }
        sendNClick(authority)
        // Runs in the lifecycle's coroutine scope, so the work is cancelled when that lifecycle is
        // destroyed.
        lifecycle.coroutineScope.launch(scope) {
            val cameraUri = SaveCameraUtils.createUriFromCached(context, item)
            maybeSendCameraResult(cameraUri)
        }
    }

    private suspend fun maybeSendCameraResult(cameraUri: Uri?) {
        val media = loadMedia(cameraUri)
        // A null Uri, or any Uri the subclass cannot load, gives a no-result error instead of a
        // result.
        if (media == null) {
            sendNoResultError("Camera")
            return
        }
        sendMediaResult(media)
    }

    abstract suspend fun loadMedia(cameraUri: Uri?): Media?

    fun sendMediaResult(media: Media) {
        listener?.onResult(GalleryPickerResultContract.Result.Camera(media))
    }

    fun launchCamera(
        relativePath: String,
        directoryName: String,
    ) {
        // Clears the previous item before the permission prompt, so a stale item cannot be
        // consumed as this capture's result.
        cameraItem = null
        SEPermissionHelper.requestPermission(
            Manifest.permission.CAMERA,
            lifecycle,
        ) {
            lifecycle.coroutineScope.launch(scope) {
                // If the cache item cannot be created, the coroutine ends quietly and the camera
                // is never launched.
                val item = SaveCameraUtils.createSaveCameraItem(context, relativePath, directoryName)
                    ?: return@launch
                // Stored before launching, so onSaveState and consumeCameraResult can see the item
                // while the camera app is in front.
                cameraItem = item
                val contentUri = item.toContentUri(context)
                cameraLauncher.launch(contentUri)
            }
        }
    }
}
