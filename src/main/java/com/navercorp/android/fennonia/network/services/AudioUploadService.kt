/*
 * Declares a Retrofit multipart upload of an audio file together with a "text" form part.
 */
package com.navercorp.android.fennonia.network.services

import app.place.model.AudioUploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface AudioUploadService {

    @Multipart
    @POST
    suspend fun requestAudioUpload(
        @Url uploadUrl: String?,
        @Part file: MultipartBody.Part,
        @Part("text") value: RequestBody,
    ): AudioUploadResponse

}
