/*
 * Opens an optional video editor with the paths of the chosen media and turns the path it returns
 * into a video Media result for the listener. The launcher is registered when the handler is
 * built, and only if configs supplies a video editor contract. The returned path is first indexed
 * by the media scanner; once the scan yields a content URI, a Media is built in the lifecycle
 * coroutine scope and sent as a VideoEditor result. A missing contract, no usable paths, a null
 * path, a null URI or a failed Media build each end in a report or error instead of a result.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.editor

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.configs.model.MediaEditor
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.utils.ContentResolverUtils
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
internal class VideoEditorFeatureHandler(
    private val lifecycle: Lifecycle,
    private val context: Context,
    activityResultCaller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : MediaEditorFeatureHandler(listener) {

    /**
     * Built at construction because AndroidX accepts registerForActivityResult only before the
     * caller is started; it stays null when configs has no video editor contract.
     */
    private val videoEditorLauncher: ActivityResultLauncher<List<String>>? =
        configs.videoEditorResultContract?.let { resultContract ->
            activityResultCaller.registerForActivityResult(resultContract) {
                consumeVideoEditorResult(it)
            }
        }

    private fun consumeVideoEditorResult(path: String?) {
        // A null path means the editor returned nothing, which goes out as a no-result error
        // tagged with the VIDEO editor name.
        val safePath = path ?: run {
            sendNoResultError(MediaEditor.VIDEO.name)
            return
        }

        // Scanning indexes the new file so it gets a content URI; the callback gets that URI, or
        // null when the scan fails.
        MediaScannerConnection.scanFile(context, arrayOf(safePath), null) { _, uri ->
            onScanCompleted(safePath, uri)
        }
    }

    private fun onScanCompleted(
        path: String,
        uri: Uri?
    ) {
        // Without a content URI no Media can be built, so the path goes out as a scanner error.
        if (uri == null) {
            sendMediaScannerError(path)
            return
        }

        // The lifecycle scope is cancelled on destroy, so neither a result nor an error is sent
        // after that.
        lifecycle.coroutineScope.launch {
            // Returns null when no Media can be read for the URI, which is reported like a missing
            // result.
            val media = ContentResolverUtils.createVideoMedia(context, uri)
            if (media == null) {
                sendNoResultError(MediaEditor.VIDEO.name)
                return@launch
            }
            listener?.onResult(GalleryPickerResultContract.Result.VideoEditor(media = media))
        }
    }

    internal fun launchVideoEditor(source: List<Media>) {
        // No launcher means no contract was configured, so the call is reported as unsupported
        // rather than ignored.
        val contract = videoEditorLauncher ?: run {
            reportUnsupported(MediaEditor.VIDEO)
            return
        }
        val paths = filterSupportedPaths(source)

        // With no supported paths left, for example when every source is filtered out, the editor
        // is not opened.
        if (paths.isEmpty()) {
            reportUnavailable(MediaEditor.VIDEO)
            return
        }

        contract.launch(paths)
    }
}
