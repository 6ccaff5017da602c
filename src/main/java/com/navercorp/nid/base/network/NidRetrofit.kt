/*
 * Each call builds a new Retrofit from the given client and base URL; nothing is cached between
 * services.
 */
package com.navercorp.nid.base.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the login SDK's Retrofit services.
 */
object NidRetrofit {
    @JvmStatic
    fun <T> create(service: Class<T>, client: OkHttpClient, baseUrl: String): T =
        Retrofit.Builder().baseUrl(baseUrl).client(client).build().create(service)
}
