/*
 * Declares the Retrofit calls for a video upload. They request an upload session key, send the
 * file as multipart, attach extra info, and query the uploaded video's header and thumbnail. Each
 * call takes its full address through @Url, and the JSON calls fix the Content-Type header. The
 * header and thumbnail queries take a prebuilt RequestBody, so the caller builds that body itself.
 */
package com.navercorp.android.fennonia.network.services

import video.upload.VideoChunkUploadResult
import video.upload.VideoHeaderResult
import video.upload.VideoThumbnailResult
import video.upload.VideoUploadAdditionalInfo
import video.upload.VideoUploadSessionKeyRequest
import video.upload.VideoUploadSessionKeyResult

import com.navercorp.android.fennonia.network.utils.FunctionMarker

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface VideoFileUploadService {

    /**
     * With AnnotatedConverterFactory installed, FunctionMarker selects its Gson converter for this
     * request body and result.
     */
    @FunctionMarker
    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    suspend fun getVideoUploadSessionKey(
        @Url url: String,
        @Body body: VideoUploadSessionKeyRequest
    ): VideoUploadSessionKeyResult

    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    suspend fun getUploadedVideoHeader(
        @Url url: String,
        @Body graphQuery: RequestBody
    ): VideoHeaderResult

    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    suspend fun getUploadedVideoThumbnail(
        @Url url: String,
        @Body graphQuery: RequestBody
    ): VideoThumbnailResult

    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    suspend fun appendAdditionalInfo(
        @Url url: String,
        @Body body: VideoUploadAdditionalInfo
    ): VideoUploadAdditionalInfo

    /**
     * Each entry of params is sent as its own part, named by its key, next to the file part.
     */
    @Multipart
    @POST
    suspend fun uploadVideoFile(
        @Url url: String,
        @Part file: MultipartBody.Part,
        @PartMap params: HashMap<String, RequestBody>,
    ): VideoChunkUploadResult
}
