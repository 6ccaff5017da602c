/*
 * Parses a JSON result of picked cloud files with Gson and emits one file component per entry that
 * has a file name. Unnamed entries are filtered out before mapping, which keeps the !! on fileName
 * from throwing. Each component takes its size and origin URI from the entry and has
 * _isNeedNdriveUpload set to true.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import com.google.gson.Gson
import app.document.component.FileComponent
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResult
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResultContainer
import io.reactivex.Observable

open class SENdriveFileCommand(private val nCloudJson: String) : SECommand<FileComponent> {

    /**
     * Parsing runs eagerly when create is called, so malformed JSON throws from create rather than
     * erroring the stream. An empty files list yields a stream that completes without items.
     */
    override fun create(context: Context): Observable<FileComponent>? {
        val nfileContainer: NCloudFileResultContainer =
            Gson().fromJson(nCloudJson, NCloudFileResultContainer::class.java)
        val ncloudFileResult: List<NCloudFileResult> = nfileContainer.files.filter { fileResult ->
            fileResult.fileName != null
        }
        val fileComponents: List<FileComponent> = ncloudFileResult.map { fileResult: NCloudFileResult ->
            FileComponent().apply {
                this.fileName = fileResult.fileName!!
                this.fileSize = fileResult.fileSize
                this._originUriString = fileResult.fileUri
                this._isNeedNdriveUpload = true
            }
        }
        return Observable.fromIterable(fileComponents)
    }
}
