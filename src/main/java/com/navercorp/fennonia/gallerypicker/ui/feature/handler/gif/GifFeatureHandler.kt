/*
 * Runs a GIF picker and a GIF editor as activity results and forwards what they return to the
 * listener. Both launchers are registered when the handler is built. A picker path is indexed by
 * the media scanner, and its URI becomes an image Media in the lifecycle scope, sent as a Gif
 * result. An editor path is sent straight on as a GifPicker result with no scan. The editor can
 * start empty, from image paths or from one video path. Each of these shares editorRules, which
 * are built once from the taken-media relative path.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.gif

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.GifPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.utils.ContentResolverUtils
import com.navercorp.fennonia.gifeditor.SEGifEditorContract
import com.navercorp.fennonia.gifeditor.config.SEGifEditorRules
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class GifFeatureHandler(
    private val lifecycle: Lifecycle,
    private val param: GalleryPickerResultContract.Param,
    private val context: Context,
    activityResultCaller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?
) : BaseFeatureHandler(listener) {

    /**
     * Built on first use as a copy of param with the loader set to both media types and
     * maxImageFileSize raised to Long.MAX_VALUE, so the picker sees all media with no image size
     * cap.
     */
    val pickerParam: GalleryPickerResultContract.Param by lazy {
        param.copy(
            galleryLoaderConfigurations = param.galleryLoaderConfigurations.copy(mediaType = MediaType.BOTH),
            maxImageFileSize = Long.MAX_VALUE
        )
    }

    /**
     * Both launchers are registered during construction because AndroidX allows registration only
     * before the caller is started.
     */
    private val gifPickerLauncher: ActivityResultLauncher<GifPickerResultContract.Param> =
        activityResultCaller.registerForActivityResult(GifPickerResultContract()) {
            consumeGifPickerResult(it)
        }

    private val gifEditorLauncher: ActivityResultLauncher<SEGifEditorContract.Input> =
        activityResultCaller.registerForActivityResult(SEGifEditorContract()) {
            consumeGifEditorResult(it)
        }

    /**
     * Created lazily on the first editor launch and reused by all three editor entry points.
     */
    private val editorRules: SEGifEditorRules by lazy {
        SEGifEditorRules(param.takenMediaRelativePath)
    }

    private fun consumeGifEditorResult(it: String?) {
        // A null editor result is dropped without a no-result error, unlike a null picker result.
        it ?: return
        // The editor's path is forwarded as is, without the scan and Media build that picker
        // results go through.
        listener?.onResult(GalleryPickerResultContract.Result.GifPicker(it))
    }

    private fun consumeGifPickerResult(path: String?) {
        val safePath = path ?: run {
            sendNoResultError("GIF")
            return
        }

        // The scan callback carries the file's content URI, or null if indexing failed.
        MediaScannerConnection.scanFile(context, arrayOf(safePath), null) { _, uri ->
            onScanCompleted(safePath, uri)
        }
    }

    private fun onScanCompleted(path: String, uri: Uri?) {
        // Without a URI the path goes out as a scanner error instead of a Media.
        if (uri == null) {
            sendMediaScannerError(path)
            return
        }
        // The lifecycle scope is cancelled on destroy, so no result or error is sent after
        // that.
        lifecycle.coroutineScope.launch {
            // A GIF is read as image media; a null return means nothing could be read from the
            // URI.
            val media = ContentResolverUtils.createImageMedia(context, uri)
            if (media == null) {
                sendNoResultError("GIF")
                return@launch
            }
            listener?.onResult(GalleryPickerResultContract.Result.Gif(media = media))
        }
    }

    fun launchGifEditor() {
        val input = SEGifEditorContract.forRules(editorRules)
        gifEditorLauncher.launch(input)
    }

    internal fun launchGifEditorWithMedia(medias: List<Media>) {
        // Media without a path are dropped. If three items are passed and one has a null path, two
        // paths go to the editor; if none have a path, nothing is launched and no error is sent.
        val selectedImages = medias.mapNotNull(Media::path)
        if (selectedImages.isEmpty()) {
            return
        }

        val input = SEGifEditorContract
            .forImagePaths(editorRules, ArrayList(selectedImages))
        gifEditorLauncher.launch(input)
    }

    internal fun launchGifEditorForMedia(media: Media) {
        // A video without a path ends the call silently, with no error sent to the listener.
        val selectedVideo = media.path ?: run {
            return
        }

        val input = SEGifEditorContract
            .forVideoPath(editorRules, selectedVideo)
        gifEditorLauncher.launch(input)
    }

    internal fun launchGifPicker() {
        // The picker receives pickerParam, not the caller's param, so it keeps the widened media
        // type and size limit.
        val gifParam = GifPickerResultContract.toParam(pickerParam)
        gifPickerLauncher.launch(gifParam)
    }
}
