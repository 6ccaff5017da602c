/*
 * Declares the Retrofit endpoints of the app's own API, where every route but
 * requestFileUploadExternal sits under api/{appCode}/vN and takes appCode as its first argument.
 * Most calls return the decoded body directly, so a non-2xx status is thrown as an HttpException
 * from the suspend call. translate instead returns a Response and leaves status handling to the
 * caller. The interface holds no state of its own.
 */
package com.navercorp.android.fennonia.network.services

import app.place.model.AudioUploadSessionKey
import app.place.model.FileUploadResult
import app.place.model.LinkPreview
import app.place.model.PhotoUploadSessionKeyResult
import app.place.model.SpellCheckResult
import app.place.model.UserServiceConfigResult
import app.translate.TranslateResult
import com.navercorp.android.fennonia.network.model.PhotoUploadResult
import com.navercorp.android.fennonia.network.model.clip.ClipList
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import video.upload.VideoUploadTokenResult

interface FennoNiaService {

    /**
     * The return type is nullable so an empty body can come back as null rather than failing, and
     * a null url leaves the query parameter out.
     */
    @GET("api/{appCode}/v1/oglink")
    suspend fun getOGLink(
        @Path("appCode") appCode: String,
        @Query("url") url: String?
    ): LinkPreview?

    @GET("api/{appCode}/v1/moments?exposableOnly=true")
    suspend fun requestClipList(
        @Path("appCode") appCode: String,
        @Query("blogId") blogId: String,
        @Query("page") pageNum: Int,
        @Query("itemCount") itemCount: Int,
    ): ClipList

    @PUT("api/{appCode}/v1/photo-uploader/copy")
    suspend fun requestExternalImageCopy(
        @Path("appCode") appCode: String,
        @Query("url") targetUrl: String,
        @Query("denyAnimatedImage") denyAnimatedImage: Boolean,
        @Query("skipXcamFiltering") skipXcamFiltering: Boolean
    ): PhotoUploadResult

    @Multipart
    @POST("api/{appCode}/v2/upload/file")
    suspend fun requestFileUpload(
        @Path("appCode") appCode: String,
        @Part file: MultipartBody.Part
    ): FileUploadResult

    @Multipart
    @POST
    suspend fun requestFileUploadExternal(
        @Url url: String,
        @Part file: MultipartBody.Part
    ): FileUploadResult

    @GET("api/{appCode}/v1/service_config")
    suspend fun retrieveUserServiceConfig(
        @Path("appCode") appCode: String
    ): UserServiceConfigResult

    /**
     * The document body goes out as given, and the reply is returned as a plain String rather than
     * a model.
     */
    @POST("api/{appCode}/v1/validation/document-wrapper")
    suspend fun requestValidateDocument(
        @Path("appCode") appCode: String,
        @Body document: RequestBody
    ): String

    @GET("api/{appCode}/v1/photo-uploader/session-key")
    suspend fun retrievePhotoSessionKey(
        @Path("appCode") appCode: String,
        @Query("serviceId") serviceId: String
    ): PhotoUploadSessionKeyResult

    @GET("api/{appCode}/v1/audio-uploader/session-key")
    suspend fun requestAudioUploadSessionKey(
        @Path("appCode") appCode: String,
    ): AudioUploadSessionKey

    /**
     * Wrapping the result in Response means error statuses do not throw, so callers must check
     * isSuccessful before reading the TranslateResult.Success body.
     */
    @POST("api/{appCode}/v1/translate")
    suspend fun translate(
        @Path("appCode") appCode: String,
        @Query("source") source: String,
        @Query("target") target: String,
        @Body text: RequestBody
    ): Response<TranslateResult.Success>

    /**
     * The registered converter serializes the map as the request body.
     */
    @POST("api/{appCode}/v2/speller/erratas")
    suspend fun requestSpeller(
        @Path("appCode") appCode: String,
        @Body body: Map<String, String>
    ): List<SpellCheckResult>

    /**
     * The size is in kilobytes and the play time in seconds, so a 1 GB limit with 10 minutes is
     * passed as 1048576 and 600.
     */
    @GET("api/{appCode}/v2/video-uploader/token")
    suspend fun getVideoUploadToken(
        @Path("appCode") appCode: String,
        @Query("serviceId") serviceId: String,
        @Query("userId") userId: String,
        @Query("maxUploadSize") maxUploadSizeInKb: Long,
        @Query("maxPlayTime") maxPlayTimeInSeconds: Long,
    ): VideoUploadTokenResult

    /**
     * Sets the cover of an uploaded video to one of its thumbnails.
     */
    @PUT("api/{appCode}/v1/video-uploader/cover")
    suspend fun putVideoThumbnailCover(
        @Path("appCode") appCode: String,
        @Query("vid") vid: String,
        @Query("thumbnailUrl") thumbnailUrl: String,
    ): video.upload.VideoThumbnailCoverUpdateResult
}
