/*
 * Fetches an InKey for a video id and an environment from a fixed JSON path relative to the
 * Retrofit base URL.
 */
package com.navercorp.android.fennonia.network.services.inkey

import app.inkey.InKey

import retrofit2.http.GET
import retrofit2.http.Query

interface InKeyService {

    @GET("web/webplayer-lambda-dev/default/get-inkey.json")
    suspend fun getInKey(
        @Query("vid") vid: String,
        @Query("env") environment: String,
    ): InKey
}
