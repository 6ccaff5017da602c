/*
 * Retrofit suspend endpoint that fetches the VoIP screen data for one counseling, returned as a
 * profile paired with counseling details.
 */
package com.nhn.android.kin.call.network.service

import com.nhn.android.kin.call.network.model.VoipScreenOfCounselingDTO

import retrofit2.http.GET
import retrofit2.http.Path

interface KinCounselorService {

    @GET("v1/counselings/{counselingId}/voip-screens")
    suspend fun getCounselingVoipScreen(
        @Path("counselingId") counselingId: Long
    ): VoipScreenOfCounselingDTO
}
