package com.navercorp.nid

import androidx.annotation.Keep
import com.navercorp.nid.base.network.NidRetrofit
import com.navercorp.nid.base.network.interceptor.LoggingInterceptor
import com.navercorp.nid.base.network.interceptor.UserAgentInterceptor
import com.navercorp.nid.nelo.base.LoginInfoService
import com.navercorp.nid.nelo.base.network.NeloApi
import domain.LogApiSpec
import java.util.concurrent.TimeUnit
import app.log.local.NeloLogin
import okhttp3.OkHttpClient
import remote.NeloApiDataSource
import app.log3.LogRepository

@Keep
object NidCoreFeatureModule {
    /**
     * Stays null until init runs; NeloLogin then receives null.
     */
    private var loginInfoService: LoginInfoService? = null

    fun init(loginInfoService: LoginInfoService) {
        this.loginInfoService = loginInfoService
    }

    /**
     * Each call builds a new OkHttpClient and repository; nothing is cached. Both builder
     * durations are 10000 ms, i.e. 10 s.
     */
    fun provideNeloRepository(): LogApiSpec {
        val baseUrl = "https://log-collector.example/"
        require(baseUrl.isNotBlank()) { "baseUrl is must be not null." }
        return LogRepository(
            neloLogin = NeloLogin(loginInfoService),
            neloApiDataSource = NeloApiDataSource(
                neloApi = NidRetrofit.create(
                    NeloApi::class.java,
                    OkHttpClient().newBuilder()
                        .j0(10000L, TimeUnit.MILLISECONDS)
                        .k(10000L, TimeUnit.MILLISECONDS)
                        .d(UserAgentInterceptor())
                        .c(LoggingInterceptor())
                        .build(),
                    baseUrl
                )
            )
        )
    }
}
