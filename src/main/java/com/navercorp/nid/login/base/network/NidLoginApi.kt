/*
 * Declares the Retrofit suspend calls for login, token login, logout, token deletion and secret-ID
 * lookup. Each call returns a raw Response, so callers must check the HTTP status and body
 * themselves.
 */
package com.navercorp.nid.login.base.network

import com.navercorp.nid.login.data.remote.dto.ConfidentIdList
import com.navercorp.nid.login.data.remote.dto.DeleteToken
import com.navercorp.nid.login.data.remote.dto.LoginResult
import com.navercorp.nid.login.data.remote.dto.LogoutResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit 로그인 api
 */
internal interface NidLoginApi {
    @GET("/nidlogin.login")
    @Headers("Content-Type: application/json")
    suspend fun getLoginResult(
        @QueryMap parameters: Map<String, String>
    ): Response<LoginResult>

    /**
     * Shares its path with deleteToken and differs only by the entry-point header and the parsed
     * result type. A null entryPoint leaves the header out.
     */
    @GET("/naver.oauth")
    @Headers("Content-Type: application/json")
    suspend fun getLoginResultAndToken(
        @Header("X-LOGIN-ENTRYPOINT") entryPoint: String?,
        @QueryMap parameters: Map<String, String>
    ): Response<LoginResult>

    /**
     * The login cookie travels in a Cookie header, and a null cookie sends no Cookie header.
     */
    @GET("/nidlogin.logout")
    @Headers("Content-Type: application/json")
    suspend fun getLogoutResult(
        @Header("Cookie") cookie: String?,
        @QueryMap parameters: Map<String, String>
    ): Response<LogoutResult>

    @GET("/naver.oauth")
    @Headers("Content-Type: application/json")
    suspend fun deleteToken(
        @QueryMap parameters: Map<String, String>
    ): Response<DeleteToken>

    /**
     * Sends the whole ID list as one idlist query value and, unlike the other calls, sets no
     * Content-Type header.
     */
    @GET("/login/ext/getSecretIDList")
    suspend fun checkConfidentId(
        @Query("idlist") idList: String
    ): Response<ConfidentIdList>
}
