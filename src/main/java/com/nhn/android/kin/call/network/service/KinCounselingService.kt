/*
 * Retrofit suspend endpoints for VoIP: one reads a user's status, and one posts a missed-call
 * notification whose outcome is read from the returned Response.
 */
package com.nhn.android.kin.call.network.service

import com.nhn.android.kin.call.network.model.VoipMissedCallRequestDTO
import com.nhn.android.kin.call.network.model.VoipStatusDTO

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface KinCounselingService {

    /**
     * Both parameters are Strings, so swapping the arguments still compiles but fills the wrong
     * path segments.
     */
    @GET("v1/voip/status/{talkTalkAccountId}/{userNidNo}")
    suspend fun getVoipStatus(
        @Path("talkTalkAccountId") talkTalkAccountId: String,
        @Path("userNidNo") userNidNo: String
    ): VoipStatusDTO

    @POST("v1/voip/notification/missed-call")
    suspend fun postMissedCall(@Body params: VoipMissedCallRequestDTO): Response<Unit>
}
