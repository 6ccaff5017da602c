/*
 * Suspending Retrofit call that POSTs a raw log body to the event endpoint of one app id.
 */
package com.navercorp.fennonia.logging.nlog.network

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface NLogService {
    @POST("v1/{app_id}/event")
    suspend fun sendLog(
        @Path("app_id") appId: String = "YOUR_APP_ID",
        @Body data: RequestBody
    )
}
