/*
 * Builds a log repository that pairs a local store with a remote data source built on NeloApi. The
 * local store is given whatever LoginInfoService init stored, so calling provideNeloRepository
 * before init hands it null. Each call builds a new OkHttpClient and repository, and nothing is
 * cached.
 */
package com.navercorp.nid

import androidx.annotation.Keep
import com.navercorp.nid.base.network.NidRetrofit
import com.navercorp.nid.base.network.interceptor.LoggingInterceptor
import com.navercorp.nid.base.network.interceptor.UserAgentInterceptor
import com.navercorp.nid.nelo.base.LoginInfoService
import com.navercorp.nid.nelo.base.network.NeloApi
import app.log.domain.LogSink
import java.util.concurrent.TimeUnit
import app.log.local.NeloLogin
import okhttp3.OkHttpClient
import app.log.remote.NeloApiDataSource
import app.log3.LogRepository

@Keep
object NidCoreFeatureModule {
    private var loginInfoService: LoginInfoService? = null

    fun init(loginInfoService: LoginInfoService) {
        this.loginInfoService = loginInfoService
    }

    fun provideNeloRepository(): LogSink {
        // The log collector's base URL is the setting kin.login.log.server (system property); unset, the
        // reserved name log-collector.example, which no request reaches.
        val baseUrl = System.getProperty("kin.login.log.server", "https://log-collector.example/")
        // A blank value, such as an empty system property, fails here with
        // IllegalArgumentException before any client is built.
        require(baseUrl.isNotBlank()) { "baseUrl is must be not null." }
        // Read and connect timeouts are 10000 ms each. The user-agent interceptor is a network
        // interceptor, so OkHttp runs it on every network request, redirects included. The logging
        // interceptor runs once per call at application level.
        return LogRepository(
            localStore = NeloLogin(loginInfoService),
            remoteStore = NeloApiDataSource(
                neloApi = NidRetrofit.create(
                    NeloApi::class.java,
                    OkHttpClient().newBuilder()
                        .readTimeout(10000L, TimeUnit.MILLISECONDS)
                        .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                        .addNetworkInterceptor(UserAgentInterceptor())
                        .addInterceptor(LoggingInterceptor())
                        .build(),
                    baseUrl
                )
            )
        )
    }
}
