/*
 * Fetches an InKeyBackup for a video id from getKey.xml, resolved against the Retrofit base URL.
 */
package com.navercorp.android.fennonia.network.services.inkey

import app.inkey.InKeyBackup

import retrofit2.http.GET
import retrofit2.http.Query

interface InKeyBackupService {

    @GET("getKey.xml")
    suspend fun getInKey(
        @Query("vid") vid: String
    ): InKeyBackup
}
