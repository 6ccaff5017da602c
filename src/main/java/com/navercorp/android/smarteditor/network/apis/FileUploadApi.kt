/*
 * Exposes file and audio uploads as Rx Flowables that each emit one result or an error, built over
 * suspend calls. One EditorApi built from the base URL is shared with the AudioUploadApi. Each
 * upload sends the content URI as a multipart "file" part with a sanitized file name.
 */
package com.navercorp.android.smarteditor.network.apis

import android.content.Context
import app.place.model.AudioUploadResponse.AudioUploadResult.AudioUploadSource
import app.place.model.FileUploadResult
import com.navercorp.android.fennonia.commons.util.sanitizeFileName
import com.navercorp.android.fennonia.network.apis.ContentUriRequestBody
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.utils.FileInfo
import io.reactivex.Flowable
import kotlinx.coroutines.rx2.rxSingle
import okhttp3.MultipartBody

/**
 * The Rx uploaders' file and audio uploads: one upload a stream, over the editor's suspend calls
 * (the editor API's file upload; the audio infra, session key and upload of [AudioUploadApi]).
 */
class FileUploadApi(baseUrl: String) {
    private val editorApi = EditorApi(baseUrl)
    private val audioUploadApi = AudioUploadApi(baseUrl, editorApi)

    fun uploadFile(context: Context, fileInfo: FileInfo): Flowable<FileUploadResult> =
        rxSingle {
            // If the file upload returns null, the stream fails with IllegalArgumentException
            // instead of emitting a result.
            requireNotNull(editorApi.requestFileUpload(part(context, fileInfo, "multipart/form-data")))
        }.toFlowable()

    fun uploadAudio(context: Context, fileInfo: FileInfo): Flowable<AudioUploadSource> =
        rxSingle {
            // The arguments are evaluated in order before the upload starts: first the infra info,
            // then the session key. A failure in any of these calls ends the stream with that
            // error.
            audioUploadApi.uploadAudio(
                audioUploadApi.retrieveAudioInfraInfo(),
                audioUploadApi.retrieveAudioUploadSessionKey(),
                part(context, fileInfo, null),
            )
        }.toFlowable()

    private fun part(context: Context, fileInfo: FileInfo, mediaType: String?) =
        MultipartBody.Part.createFormData(
            "file",
            fileInfo.fileName.sanitizeFileName(),
            ContentUriRequestBody(mediaType, context.contentResolver, fileInfo.uri),
        )
}
