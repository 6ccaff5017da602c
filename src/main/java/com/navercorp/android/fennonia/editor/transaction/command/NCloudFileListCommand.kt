/*
 * Decodes the JSON in uploadKey into a file result container. Each named entry becomes a file
 * component marked for Ndrive upload.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import app.document.component.FileComponent
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.defaultGson
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResultContainer

@EditorTarget
open class NCloudFileListCommand(
    private val uploadKey: String,
) : DocumentComponentCommand<FileComponent> {
    override suspend fun loadComponents(context: Context): List<FileComponent> {
        val result = defaultGson.fromJson(uploadKey, NCloudFileResultContainer::class.java)
        // Unnamed entries are removed first, so the non-null assertion below cannot throw.
        return result.files
            .filter { it.fileName != null }
            .map {
                FileComponent().apply {
                    this.fileName = it.fileName!!
                    this.fileSize = it.fileSize
                    // The original size starts out equal to the reported size.
                    this._originalFileSize = it.fileSize
                    this._originUriString = it.fileUri
                    this._isNeedNdriveUpload = true
                }
            }
    }
}
