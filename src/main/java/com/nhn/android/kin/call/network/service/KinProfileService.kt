/*
 * Retrofit suspend endpoint returning the VoIP target profile; its counselingId is a String,
 * unlike the Long IDs elsewhere.
 */
package com.nhn.android.kin.call.network.service

import com.nhn.android.kin.call.network.model.CounselVoipProfileDTO

import retrofit2.http.GET
import retrofit2.http.Path

interface KinProfileService {
    @GET("v1/profiles/voip-target/{counselingId}")
    suspend fun getTarget(@Path("counselingId") counselingId: String): CounselVoipProfileDTO

}
