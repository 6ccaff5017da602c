/*
 * Declares the Retrofit endpoints for music: a fixed path returning route models, and a call that
 * fetches a music response from a caller-supplied URL.
 */
package com.navercorp.cineditor.data.music.datasource

import io.reactivex.Single

import com.navercorp.cineditor.data.music.model.RemoteMusicResponse
import com.navercorp.cineditor.data.music.model.RemoteMusicRouteModel

import retrofit2.http.GET
import retrofit2.http.Url

interface MusicRetrofitApi {

    @GET("resource/v3/latest/categories")
    fun getResourceRoutes(): Single<List<RemoteMusicRouteModel>>

    @GET
    fun getMusic(
        @Url endpointUrl: String
    ): Single<RemoteMusicResponse>
}
