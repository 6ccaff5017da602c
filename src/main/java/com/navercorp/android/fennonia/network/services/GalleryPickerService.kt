/*
 * Fetches social images for appCode from one endpoint in two call styles.
 */
package com.navercorp.android.fennonia.network.services

import com.navercorp.android.fennonia.network.model.SocialPhotosResult

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface GalleryPickerService {

    /**
     * Requests on subscription; errors arrive through onError.
     */
    @GET("api/{appCode}/v1/images/social")
    fun getSocialImages(@Path("appCode") appCode: String,
                        @QueryMap queryMap: Map<String, String>): Single<SocialPhotosResult>

    /**
     * Suspend variant; a non-2xx reply throws HttpException.
     */
    @GET("api/{appCode}/v1/images/social")
    suspend fun getSocialImagesNew(@Path("appCode") appCode: String,
                                  @QueryMap queryMap: Map<String, String>): SocialPhotosResult?
}
