/*
 * Uploads an audio component's file inside one coroutineScope. A zero-byte file is rejected first.
 * The audio infra info and the session key are fetched at the same time while the multipart file
 * part is built. Both results are awaited, and then uploadAudio runs. Its audioId is stored on the
 * component, and any copied temp file is deleted.
 */
package com.navercorp.fennonia.uploader.fennonia

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.navercorp.android.fennonia.commons.util.sanitizeFileName
import com.navercorp.android.fennonia.network.apis.ContentUriRequestBody
import com.navercorp.android.smarteditor.network.apis.AudioUploadApi
import app.document.component.AudioComponent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.MultipartBody

internal class SEAudioUploadRequest(
    context: Context,
    private val api: AudioUploadApi,
    override val component: AudioComponent,
    callback: FennoNiaUploadListener?,
) : SEComponentUploadRequest<AudioComponent>(callback) {

    private val appContext: Context = context.applicationContext
    private val contentResolver: ContentResolver = context.applicationContext.contentResolver

    override suspend fun uploadComponent() {
        coroutineScope {
            val component = component
            if (component._originalFileSize == 0L) {
                // error() throws IllegalStateException itself, so a zero-byte file stops the
                // upload before any request is made.
                throw error("0 byte file")
            }

            // If either lookup fails, coroutineScope cancels the other one and rethrows.
            val audioInfraInfoDeferred = async { api.retrieveAudioInfraInfo() }
            val audioUploadSessionKey = async { api.retrieveAudioUploadSessionKey() }

            val originUri = component._originUriString
            // The body streams from the origin URI through the content resolver. A null origin is
            // parsed from an empty string.
            val audio = MultipartBody.Part.createFormData(
                "file", component.fileName.sanitizeFileName(),
                ContentUriRequestBody(
                    null,
                    contentResolver,
                    Uri.parse(originUri ?: "")
                )
            )

            val audioInfraInfo = audioInfraInfoDeferred.await()
            val sessionKey = audioUploadSessionKey.await()

            // Runs only after both awaited values are available.
            val response = api.uploadAudio(audioInfraInfo, sessionKey, audio)
            component.audioId = response.audioId

            // Delete the temp file when upload is finished
            component._copiedFileName?.let {
                // Reached only when uploadAudio returns, so a failed upload keeps the copied file.
                appContext.deleteFile(it)
            }
        }
    }
}
