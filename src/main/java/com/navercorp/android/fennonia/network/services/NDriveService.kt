/*
 * Declares Retrofit posts that attach a file or a video by URL, passing serviceId as the
 * apigw-routing-key query.
 */
package com.navercorp.android.fennonia.network.services

import app.place.model.AudioUploadState
import app.place.model.FileUploadInfo
import com.navercorp.android.fennonia.network.model.NCloudVideoAttachResult
import retrofit2.http.POST
import retrofit2.http.Query

interface NDriveService {
    /**
     * fileFileName defaults to name, so both query parameters carry the same value unless a caller
     * passes one. The path has no leading slash, so it resolves against the base URL.
     */
    @POST("proxy-attach-ncloud-file")
    suspend fun attachNCloudFile(
        @Query("fileName") name: String,
        @Query("fileFileName") fileName: String = name,
        @Query("fileUrl") url: String,
        @Query("apigw-routing-key") serviceId: String
    ): AudioUploadState

    @POST("proxy-attach-ncloud-video")
    suspend fun attachNCloudVideo(
        @Query("fileName") name: String,
        @Query("fileFileName") fileName: String = name,
        @Query("fileUrl") url: String,
        @Query("apigw-routing-key") serviceId: String
    ): NCloudVideoAttachResult


    /**
     * Calls the same route as attachNCloudFile and differs only in decoding the reply as
     * FileUploadInfo.
     */
    @POST("proxy-attach-ncloud-file")
    suspend fun attachNCloudFileV2(
        @Query("fileName") name: String,
        @Query("fileFileName") fileName: String = name,
        @Query("fileUrl") url: String,
        @Query("apigw-routing-key") serviceId: String
    ): FileUploadInfo
}
