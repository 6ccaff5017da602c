/*
 * Decodes the JSON in uploadKey into a file result container. Every listed entry becomes a video
 * component, in order and without filtering.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.defaultGson
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResultContainer

@EditorTarget
open class NdriveFileCommand(
    private val uploadKey: String,
) : DocumentComponentCommand<VideoComponent> {
    override suspend fun loadComponents(context: Context): List<VideoComponent> {
        val videoList = mutableListOf<VideoComponent>()
        val value = defaultGson.fromJson(uploadKey, NCloudFileResultContainer::class.java)

        // An empty files list gives an empty result.
        value.files.forEach {
            val component = VideoComponent().apply {
                // The entry's URI is kept as the Ndrive path. Its size fills both the current and
                // the original size fields, and the thumbnail takes the entry's thumb URL.
                this._NdrivePath = it.fileUri
                this._originalFileSize = it.fileSize
                this.fileSize = it.fileSize
                this.thumbnail.src = it.thumbUrl
                this.internalResource = true
            }
            videoList.add(component)
        }
        return videoList
    }
}
