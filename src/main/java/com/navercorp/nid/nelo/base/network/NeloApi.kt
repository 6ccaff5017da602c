package com.navercorp.nid.nelo.base.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The log collector's HTTP API: one JSON record per POST.
 */
interface NeloApi {
    @POST("log")
    suspend fun sendLog(@Body body: RequestBody): Response<ResponseBody>
}
