/*
 * Declares the login server's GET endpoints as Retrofit suspend functions and builds the client
 * that serves them. createApi sets up an OkHttp client with one timeout for both connect and read
 * and adds the common header interceptor. When NidRepository.apiType is JSON, it also adds a
 * Content-Type interceptor. Retrofit is then bound to the login server base URL with a Gson
 * converter. Most endpoints take their full address through @Url and send User-Agent and Cookie
 * headers, while two use fixed relative paths with query parameters. Every call must run inside a
 * coroutine.
 */
package com.navercorp.nid.login.network.api

import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import com.navercorp.nid.login.network.repository.NidRepository
import com.navercorp.nid.login.network.repository.Type
import interceptor.CommonHeaderInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Endpoints return the Response wrapper, so callers check the status and body themselves.
 * Retrofit raises no exception for non-2xx codes.
 */
interface NidApi {
    /**
     * Naming the companion lets callers write NidApi.createApi() directly.
     */
    companion object NidApiFactory {
        /**
         * Each call builds a new OkHttpClient and Retrofit instance, so nothing is shared between
         * the APIs it returns.
         */
        fun createApi(
            timeout: Int = LoginDefine.TIMEOUT,
        ): NidApi {
            // The timeout is read as milliseconds and used for both read and connect, so a value
            // of 10000 gives ten seconds each.
            val builder =
                OkHttpClient()
                    .newBuilder()
                    .readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                    .connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)

            /**
             * [interceptor.CommonHeaderInterceptor]는 필수 적용
             */
            builder.addInterceptor(CommonHeaderInterceptor())

            // apiType is read only once, when the client is built. An API made before apiType
            // changes keeps its old behaviour. This interceptor runs after
            // CommonHeaderInterceptor, so its Content-Type replaces any value set earlier.
            if (NidRepository.apiType == Type.JSON) {
                builder.addInterceptor(JsonContentTypeInterceptor())
            }

            // build type check: logging is only added outside release builds
            if ("release" != "release") {
                builder.addNetworkInterceptor(
                    HttpLoggingInterceptor().apply {
                        setLevel(HttpLoggingInterceptor.Level.BODY)
                        setLevel(HttpLoggingInterceptor.Level.HEADERS)
                    },
                )
            }

            val okHttpClient = builder.build()

            return Retrofit.Builder()
                .baseUrl((LoginDefine.loginServer() ?: "https://login.example").trimEnd('/') + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NidApi::class.java)
        }

        /**
         * header() replaces any existing Content-Type value rather than adding a second one. The
         * rewritten request is then passed down the chain.
         */
        class JsonContentTypeInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val request =
                    chain.request()
                        .newBuilder()
                        .header(
                            "Content-Type",
                            "application/json",
                        ).build()
                return chain.proceed(request)
            }
        }
    }

    @GET
    suspend fun deleteToken(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun otnNumber(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
    ): Response<ResponseBody>

    /**
     * Like the other login calls, this sends X-LOGIN-ENTRYPOINT, which is omitted when entryPoint
     * is null.
     */
    @GET
    suspend fun loginByToken(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
        @Header("X-LOGIN-ENTRYPOINT") entryPoint: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun getTokenLogin(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
        @Header("X-LOGIN-ENTRYPOINT") entryPoint: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun login(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
        @Header("X-LOGIN-ENTRYPOINT") entryPoint: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun loginBySnsToken(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
        @Header("X-LOGIN-ENTRYPOINT") entryPoint: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun registerOTP(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun logout(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
    ): Response<ResponseBody>

    @GET
    suspend fun auth2nd(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
    ): Response<ResponseBody>

    /**
     * NidRepository's call of one address of the login server with its whole query (its sync token
     * login and its token request).
     */
    @GET
    suspend fun request(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
    ): Response<ResponseBody>

    /**
     * 주요 값들을 전송한다.
     */
    @GET("login/api/appenv")
    suspend fun refreshCookie(
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
        @Query("level") level: String = "1",
        @Query("svc") svc: String = LoginDefine.SVC,
        @Query("last_req_timestamp") timestamp: String,
        @Query("now_timestamp") nowTimestamp: String,
        @Query("key") key: String?,
        @Query("refresh_reason") refreshReason: String?,
        @Query("device_id") deviceId: String?,
    ): Response<ResponseBody>

    /**
     * Gson parses a successful body into CheckConfidentIdDto. For a non-2xx code, body() is null,
     * so check isSuccessful first. The idList value is URL-encoded as a query parameter.
     */
    @GET("login/ext/getSecretIDList")
    suspend fun checkConfidentId(
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookies: String?,
        @Query("idlist") idList: String,
    ): Response<CheckConfidentIdDto>
}
