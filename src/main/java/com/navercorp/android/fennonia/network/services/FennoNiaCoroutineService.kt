/*
 * Declares Retrofit calls for templates, spell checking and moments, each a suspend function that
 * performs one HTTP request and returns the decoded body. Template calls take their full address
 * through @Url, so the caller chooses host and path and only query or form values are added here.
 * Speller and moment calls use paths relative to the Retrofit base URL, with appCode substituted.
 * An implementation must be built by Retrofit before any call. A non-2xx reply surfaces as an
 * HttpException thrown from the suspend call, not as a returned value.
 */
package com.navercorp.android.fennonia.network.services

import com.google.gson.JsonObject
import com.navercorp.android.fennonia.network.model.SpellCheckResult
import com.navercorp.android.fennonia.network.model.moment.MyMomentList
import com.navercorp.android.fennonia.network.model.template.AddMyTemplateResponse
import com.navercorp.android.fennonia.network.model.template.DeleteMyTemplateRequest
import com.navercorp.android.fennonia.network.model.template.DeleteMyTemplateResponse
import com.navercorp.android.fennonia.network.model.template.MyTemplate
import com.navercorp.android.fennonia.network.model.template.MyTemplateDetail
import com.navercorp.android.fennonia.network.model.template.PartialTemplate
import com.navercorp.android.fennonia.network.model.template.RecommendedTemplate
import com.navercorp.android.fennonia.network.model.template.RecommendedTemplateDetail
import com.navercorp.android.fennonia.network.model.template.TemplateContainer

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Template results are declared nullable, while requestMyMomentList returns a non-null
 * MyMomentList. addMyTemplate sends userId and documentModel as a form-encoded body.
 * deleteMyTemplate posts a request object serialized by the configured converter, whereas
 * deleteMyTemplateRestful sends the identifiers as DELETE query values. requestMyMomentList puts
 * its userId argument under the blogId query name and always adds exposableOnly=true from its
 * path.
 */
interface FennoNiaCoroutineService {

    /**
     * Omitting type sends type=app, which is a Kotlin default applied at the call site. For
     * example, templateNo 42 with url U issues GET U?templateNo=42&type=app, where a relative U is
     * resolved against the base URL.
     */
    @GET
    suspend fun fetchRecommendedTemplate(@Url url: String,
                                         @Query("templateNo") templateNo: Long,
                                         @Query("type") type: String = "app"): RecommendedTemplateDetail?


    @GET
    suspend fun fetchRecommendedTemplates(@Url url: String,
                                          @Query("page") page: Int,
                                          @Query("size") size: Int,
                                          @Query("type") type: String = "app"): TemplateContainer<RecommendedTemplate>?

    @GET
    suspend fun fetchPartialTemplates(@Url url: String,
                                      @Query("page") page: Int,
                                      @Query("size") size: Int,
                                      @Query("type") type: String = "app"): TemplateContainer<PartialTemplate>?

    @GET
    suspend fun fetchMyTemplates(@Url url: String,
                                 @Query("userId") userId: String,
                                 @Query("page") page: Int,
                                 @Query("size") size: Int,
                                 @Query("type") type: String = "app"): TemplateContainer<MyTemplate>?

    @GET
    suspend fun fetchMyTemplate(@Url url: String,
                                @Query("userId") userId: String,
                                @Query("templateNo") templateNo: Long): MyTemplateDetail?

    @FormUrlEncoded
    @POST
    suspend fun addMyTemplate(@Url url: String,
                              @Field("userId") userId: String,
                              @Field("documentModel") documentModel: String): AddMyTemplateResponse?

    @POST
    suspend fun deleteMyTemplate(@Url url: String,
                         @Body request: DeleteMyTemplateRequest): DeleteMyTemplateResponse?

    @DELETE
    suspend fun deleteMyTemplateRestful(@Url url: String,
                                @Query("userId") userId: String,
                                @Query("templateNo") templateNo: Long): DeleteMyTemplateResponse?

    @POST("api/{appCode}/v1/speller/erratas")
    suspend fun requestSpeller(@Path("appCode") appCode: String,
                               @Body query: JsonObject): List<SpellCheckResult>?

    @GET("api/{appCode}/v1/moments?exposableOnly=true")
    suspend fun requestMyMomentList(@Path("appCode") appCode: String,
                                    @Query("blogId") userId: String,
                                    @Query("page") page: Int,
                                    @Query("itemCount") itemCount: Int): MyMomentList
}
