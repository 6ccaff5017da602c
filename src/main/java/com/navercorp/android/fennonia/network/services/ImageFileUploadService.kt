/*
 * Declares two Retrofit posts to caller-given URLs. One uploads an image as multipart with extra
 * limit parts, and the other asks, through form fields, for a remote image to be copied.
 */
package com.navercorp.android.fennonia.network.services

import com.navercorp.android.fennonia.network.model.PhotoUploadResponse
import com.navercorp.android.fennonia.network.utils.AccessorMarker
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface ImageFileUploadService {
    @Multipart
    @POST
    @AccessorMarker
    suspend fun uploadImageFile(
        @Url uploadUrl: String,
        @Part file: MultipartBody.Part,
        @PartMap limits: Map<String, @JvmSuppressWildcards RequestBody>
    ): PhotoUploadResponse

    @FormUrlEncoded
    @POST
    @AccessorMarker
    suspend fun copyRemoteImageToPhotoInfra(
        @Url uploadUrl: String,
        @FieldMap params: Map<String, String>
    ): PhotoUploadResponse

}
