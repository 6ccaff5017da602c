/*
 * Uploads a custom image for video metadata and updates a video's thumbnail through the editor
 * API, both on the IO dispatcher. uploadImage builds an image component from a local URI or a
 * remote URL, sends it through the editor's uploader, waits for it to finish, then returns its
 * remote path. Both methods turn failures into false or an empty string rather than throwing.
 */
package com.navercorp.android.fennonia.editor.videometa

import com.navercorp.android.fennonia.commons.AppDispatchers
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.EditorUploaderRegistry
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaImage
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.fennonia.uploader.SEUploadStrategy
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

class RealVideoMetaCustomImageUploader(private val editorKey: EditorKey) :
    VideoMetaImageUploader {
    /**
     * The uploader and the API client are built lazily on first use, so constructing this class
     * does no registry lookup.
     */
    private val uploader: SEComponentUploader by lazy { EditorUploaderRegistry.getUploader(editorKey) }
    private val editorApi by lazy { EditorApi(editorKey.getApiConfig()) }

    override suspend fun updateThumbnail(
        vid: String,
        url: String,
        isCustomThumbnail: Boolean,
    ): Boolean = withContext(AppDispatchers.IO) {
        try {
            val response = editorApi.updateThumbnail(vid, url, isCustomThumbnail)
            // Success means only that the API returned a non-null response; its content is not
            // checked.
            response != null
        } catch (t: Throwable) {
            // Any failure counts as false unless the coroutine itself was cancelled
            currentCoroutineContext().ensureActive()
            false
        }
    }

    override suspend fun uploadImage(image: VideoMetaImage): String = withContext(AppDispatchers.IO) {
        try {
            val component = when (image) {
                is VideoMetaImage.LocalVideoMetaImage -> {
                    SEImageComponentFactory.createLocalImageComponent(image.uri, editorKey)
                }
                is VideoMetaImage.RemoteVideoMetaImage -> {
                    SEImageComponentFactory.createRemoteImageComponent(image.url)
                }
            }.getOrThrow()

            val flow = uploader.upload(
                component,
                SEUploadStrategy.UNAFFECTED_BY_PARALLELISM,
            )
            // collect with no action just drains the upload flow; awaitUpload then waits for the
            // component's upload to finish before its remote path is read.
            flow.collect()

            uploader.awaitUpload(component)
            component.getRemotePath()
        } catch (t: Throwable) {
            // Any failure yields an empty path unless the coroutine itself was cancelled
            currentCoroutineContext().ensureActive()
            ""
        }
    }
}
