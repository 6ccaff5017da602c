/*
 * Retrofit suspend call that sends a click-tracking request, with every value carried in headers
 * or query parameters and no response body read.
 */
package com.nhn.android.kin.call.network.service

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface KinNClicks {
    @GET("cc?")
    suspend fun sendNClick(
        @Header("Referer") nClicksReferer: String,
        @Header("User-Agent") userAgent: String,
        @Query("a") clickName: String,
        @Query("i") kinapp: String,
        @Query("nsc") androidapp: String,
        @Query("m") m: Int,
        @Query("u") about: String
    )
}
