package com.navercorp.nid.login

import auth.LoginService
import com.naver.login.core.cookie.NidCookieHandler
import com.navercorp.nid.login.base.network.NidLoginApi
import com.navercorp.nid.login.data.local.NidLoginLocalDataSource
import com.navercorp.nid.login.data.remote.NidLoginRemoteDataSource
import com.navercorp.nid.login.data.repository.NidLoginRepositoryImpl
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the login repository of the use cases: local state in the preference and account stores,
 * remote calls to the login server of the setting kin.login.server (LoginDefine.loginServer()).
 */
object NidLoginModule {
    fun provideLoginRepository(): LoginService =
        NidLoginRepositoryImpl(NidLoginLocalDataSource(), NidLoginRemoteDataSource(provideLoginApi()))

    private fun provideLoginApi(): NidLoginApi {
        // The session cookies of a login answer go to the NID cookie store, as the in-app pages
        // would keep them.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request()).also { NidCookieHandler.handleSetCookieHeader(it.headers("Set-Cookie")) }
        }.build()
        return loginServerApi(NidLoginApi::class.java, client)
    }

    /** A Retrofit [service] on the login server (kin.login.server), read with Moshi; over [client] when given. */
    internal fun <T> loginServerApi(service: Class<T>, client: OkHttpClient? = null): T =
        Retrofit.Builder()
            .apply { client?.let { client(it) } }
            // Unset, the reserved name login.example stands in: requests fail as with no server.
            .baseUrl((LoginDefine.loginServer() ?: "https://login.example").trimEnd('/') + "/")
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(service)
}
