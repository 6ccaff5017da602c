/*
 * Sends the picker's selections to the configured image editor and turns the files the editor
 * returns into Media. launchImageEditor checks that an editor is configured and that usable paths
 * remain, and only then launches. consumeImageEditorResult runs each returned path through the
 * media scanner and counts the callbacks down. When the last callback arrives, it builds the Media
 * on the lifecycle's coroutine scope and sends the listener either a result or a no-result error.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.editor

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.configs.model.MediaEditor
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.utils.ContentResolverUtils
import kotlinx.coroutines.launch

internal class ImageEditorFeatureHandler(
    private val lifecycle: Lifecycle,
    private val context: Context,
    activityResultCaller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : MediaEditorFeatureHandler(listener) {

    /**
     * Null when no image editor is configured; editorLauncher is then null too, and
     * launchImageEditor reports the editor as unsupported.
     */
    private val editorResultContract = configs.imageEditorResultContract

    /**
     * Registered during construction, as the Activity Result API requires before the caller is
     * STARTED.
     */
    private val editorLauncher = editorResultContract?.let { contractor ->
        activityResultCaller.registerForActivityResult(contractor, ::consumeImageEditorResult)
    }

    private fun consumeImageEditorResult(result: List<String>?) {
        // A null or empty result (no edited files) is reported as an empty result.
        if (result.isNullOrEmpty()) {
            return sendNoResultError(MediaEditor.IMAGE.name)
        }

        // Media is resolved once every edited file has been scanned
        var pending = result.size
        // Null uris are still added, so every callback counts once. For example, three paths with
        // one failed scan leave two uris after filterNotNull.
        val scannedItems: MutableList<Uri?> = mutableListOf()
        MediaScannerConnection.scanFile(context, result.toTypedArray(), null) { path, uri ->
            if (uri == null) {
                // A failed scan is reported for its path but still falls through to the countdown,
                // so the other files can finish.
                sendMediaScannerError(path)
            }

            scannedItems.add(uri)
            pending -= 1

            if (pending == 0) {
                // Media creation suspends, so it runs on the lifecycle scope. That scope is
                // cancelled on destroy, and then no result is delivered.
                lifecycle.coroutineScope.launch {
                    // createImageMedia can yield null, and such items are dropped. If every item
                    // drops, the listener gets the no-result error instead.
                    val medias = scannedItems
                        .filterNotNull()
                        .map { uri ->
                            ContentResolverUtils.createImageMedia(context, uri)
                        }.filterNotNull()

                    if (medias.isEmpty()) {
                        sendNoResultError(MediaEditor.IMAGE.name)
                    } else {
                        listener?.onResult(GalleryPickerResultContract.Result.ImageEditor(medias))
                    }
                }
            }
        }
    }

    fun launchImageEditor(selections: List<Media>) {
        if (editorResultContract == null || editorLauncher == null) {
            return this.reportUnsupported(MediaEditor.IMAGE)
        }

        // When every selection is filtered out, the user gets a corrupted-file event instead of an
        // editor with nothing to open.
        val paths = this.filterSupportedPaths(selections)
        if (paths.isEmpty()) {
            return this.reportUnavailable(MediaEditor.IMAGE)
        }

        val params = editorResultContract.makeParam(paths, 0)
        editorLauncher.launch(params)
    }
}
