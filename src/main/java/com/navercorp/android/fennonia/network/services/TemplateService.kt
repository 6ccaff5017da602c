/*
 * Declares the Retrofit endpoints for saving, listing, reading and deleting templates, and every
 * call takes its full address through @Url rather than a base path. The user's own templates are
 * keyed by userId and templateNo, while recommended and partial templates are listed without a
 * user. List calls page through results with page and size, and send type, which becomes "app"
 * when the caller leaves it out. Deletion comes in two forms: a POST that carries a request body,
 * or an HTTP DELETE that carries query parameters.
 */
package com.navercorp.android.fennonia.network.services

import app.paging.AddTemplateResponse
import app.paging.DeleteTemplateRequest
import app.paging.DeleteTemplateResponse
import app.paging.MyTemplate
import app.paging.MyTemplateDetail
import app.paging.PagedResult
import app.paging.PartialTemplate
import app.paging.RecommendedTemplate
import app.paging.RecommendedTemplateDetail

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface TemplateService {

    /**
     * The userId and documentModel values travel in a form-encoded request body, not in the query
     * string.
     */
    @FormUrlEncoded
    @POST
    suspend fun addMyTemplate(
        @Url url: String,
        @Field("userId") userId: String,
        @Field("documentModel") documentModel: String,
    ): AddTemplateResponse

    @GET
    suspend fun fetchMyTemplate(
        @Url url: String,
        @Query("userId") userId: String,
        @Query("templateNo") templateNo: Long,
    ): MyTemplateDetail

    @GET
    suspend fun fetchMyTemplates(
        @Url url: String,
        @Query("userId") userId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("type") type: String = "app",
    ): PagedResult<MyTemplate>

    @GET
    suspend fun fetchRecommendedTemplates(
        @Url url: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("type") type: String = "app",
    ): PagedResult<RecommendedTemplate>

    @GET
    suspend fun fetchRecommendedTemplate(
        @Url url: String,
        @Query("templateNo") templateNo: Long,
        @Query("type") type: String = "app",
    ): RecommendedTemplateDetail

    @GET
    suspend fun fetchPartialTemplates(
        @Url url: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("type") type: String = "app",
    ): PagedResult<PartialTemplate>

    /**
     * Returns the same result type as deleteMyTemplateRestful, but sends the request object as a
     * serialized body instead of query parameters.
     */
    @POST
    suspend fun deleteMyTemplate(
        @Url url: String,
        @Body request: DeleteTemplateRequest,
    ): DeleteTemplateResponse

    @DELETE
    suspend fun deleteMyTemplateRestful(
        @Url url: String,
        @Query("userId") userId: String,
        @Query("templateNo") templateNo: Long,
    ): DeleteTemplateResponse
}
