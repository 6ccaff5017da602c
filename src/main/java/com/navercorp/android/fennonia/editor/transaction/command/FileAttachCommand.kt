/*
 * Turns one Uri into a single FileComponent, taking its name and size from LocalFileFinder. When
 * the lookup gives null, a toast is shown and an empty list is returned, so the caller gets zero
 * components instead of an exception.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import android.net.Uri
import app.document.component.FileComponent
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.extfunc.showToastRes
import com.navercorp.android.fennonia.network.utils.LocalFileFinder

@EditorTarget
open class FileAttachCommand(
    val uri: Uri,
) : DocumentComponentCommand<FileComponent> {
    override suspend fun loadComponents(context: Context): List<FileComponent> {
        val localFileInfo = LocalFileFinder.find(context, uri)

        localFileInfo ?: run {
            showAttachFailureToast(context = context)
            return emptyList()
        }

        return listOf(
            FileComponent().apply {

                this.fileName = localFileInfo.fileName
                this.fileSize = localFileInfo.fileSize
                // Both sizes start equal, and the origin string comes from the lookup result's
                // uri, not the constructor argument.
                this._originalFileSize = localFileInfo.fileSize
                this._originUriString = localFileInfo.uri.toString()

            }
        )
    }

    fun showAttachFailureToast(context: Context) {
        context.showToastRes(
            R.string.se_popup_message_cannot_attach_file
        )
    }
}
