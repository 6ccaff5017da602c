/*
 * Turns a local file URI string into a single file component whose name, size and origin URI come
 * from LocalFileFinder. If the file cannot be resolved, the user is shown a toast and create
 * returns null rather than an empty or failing stream.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import android.net.Uri
import com.navercorp.android.fennonia.commons.ForService
import com.navercorp.android.fennonia.commons.ui.SEToast
import app.document.component.FileComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.network.utils.LocalFileFinder
import io.reactivex.Observable

@ForService
open class SELocalFileCommand(private val filePath: String) : SECommand<FileComponent> {

    private fun showFailedToast(context: Context) {
        SEToast.show(context, R.string.se_popup_message_cannot_attach_file)
    }

    override fun create(context: Context): Observable<FileComponent>? {
        // This lookup runs synchronously when create is called, not when the stream is subscribed.
        val fileInfo = LocalFileFinder.find(context, Uri.parse(filePath))
        return if (fileInfo == null) {
            showFailedToast(context)
            null
        } else {
            val fileComponent = FileComponent().apply {
                this.fileName = fileInfo.fileName
                this.fileSize = fileInfo.fileSize
                this._originUriString = fileInfo.uri.toString()
            }
            Observable.just(fileComponent)
        }
    }
}
