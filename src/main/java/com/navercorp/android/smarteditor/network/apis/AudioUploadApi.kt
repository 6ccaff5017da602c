/*
 * Uploads an audio file in three suspending steps that the caller runs in order. First it reads
 * the audio infra settings, which give the HMAC key. Next it gets an upload session key, which
 * gives the content id, rights and upload URL. Finally it sends the multipart part along with a
 * JSON body to that URL. A missing result at any step throws instead of returning null.
 */
package com.navercorp.android.smarteditor.network.apis

import com.navercorp.android.fennonia.commons.defaultGson
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.apis.NetworkServiceFactory
import com.navercorp.android.fennonia.network.services.AudioUploadService
import app.place.model.AudioUploadRequest
import app.place.model.AudioUploadResponse.AudioUploadResult.AudioUploadSource
import app.place.model.AudioUploadSessionKey.AudioUploadSessionKeyResult
import app.place.model.UserServiceConfigResult.InfraInfo.AudioInfraInfo as AudioInfra
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class AudioUploadApi(private val baseUrl: String, private val editorApi: EditorApi) {

    suspend fun retrieveAudioInfraInfo(): AudioInfra {
        val infra = editorApi.getServiceConfig(true).infraInfo?.audioInfra
        // Throws IllegalArgumentException when the service config has no infraInfo or no
        // audioInfra.
        return requireNotNull(infra)
    }

    suspend fun retrieveAudioUploadSessionKey(): AudioUploadSessionKeyResult {
        // A null session key becomes an IllegalStateException.
        return editorApi.getAudioUploadSessionKey()
            ?: error("could not get session key")
    }

    suspend fun uploadAudio(
        audioInfra: AudioInfra,
        sessionKey: AudioUploadSessionKeyResult,
        auth: MultipartBody.Part
    ): AudioUploadSource {
        // The JSON body carries only the session's content id and rights, serialized with the
        // shared Gson and sent as application/json.
        val body = defaultGson.toJson(
            AudioUploadRequest(
                cpContentId = sessionKey.contentsId,
                right = sessionKey.contentsRight
            )
        ).toRequestBody("application/json".toMediaTypeOrNull())

        // A service is created on each upload, keyed by this API's base URL and using the infra's
        // hmacKey as its encryptKey.
        val response = NetworkServiceFactory.create(
            service = AudioUploadService::class.java,
            serviceKey = baseUrl,
            encryptKey = audioInfra.hmacKey,
        ).requestAudioUpload(
            uploadUrl = sessionKey.contentsUploadUrl,
            file = auth,
            value = body
        )

        // Throws IllegalStateException when result or source is null or audioId is blank; for
        // example, an audioId of "  " fails.
        return response.result?.source?.takeIf { it.audioId.isNotBlank() }
            ?: error("audio upload failed")
    }
}
