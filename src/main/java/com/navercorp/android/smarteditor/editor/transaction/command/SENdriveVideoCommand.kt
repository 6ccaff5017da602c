/*
 * Parses a JSON list of remote-drive files and maps each entry to a new VideoComponent that
 * carries its path, size and thumbnail, then emits the components one by one.
 */
package com.navercorp.android.smarteditor.editor.transaction.command

import android.content.Context

import com.google.gson.Gson
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.editor.transaction.command.SECommand
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResultContainer

import io.reactivex.Observable

class SENdriveVideoCommand(private val nCloudJson: String) : SECommand<VideoComponent> {
    override fun create(context: Context): Observable<VideoComponent> {
        // Parsing runs eagerly inside create, not on subscription, so malformed JSON throws to the
        // caller of create instead of reaching subscribers as onError.
        val nCloudList = Gson().fromJson(nCloudJson, NCloudFileResultContainer::class.java)
        // An empty files list gives an Observable that completes without emitting anything.
        return Observable.fromIterable(nCloudList.files.map {
            VideoComponent().apply {
                _NdrivePath = it.fileUri
                fileSize = it.fileSize
                thumbnail.src = it.thumbUrl
                internalResource = true
            }
        })
    }
}
