/*
 * Fetches getInKey data for a video id from a second endpoint whose XML replies are parsed by a
 * Simple XML converter. Every request on its client passes through an HMAC interceptor made from
 * the token given at construction. Each instance lazily builds its own Retrofit service on first
 * use, and getInKey runs the call on the IO dispatcher.
 */
package com.navercorp.android.fennonia.network.apis.inkey

import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.createRetrofitBuilder
import com.navercorp.android.fennonia.commons.defaultOkHttpClient
import com.navercorp.android.smarteditor.network.interceptors.HMACInterceptor
import com.navercorp.android.fennonia.network.services.inkey.InKeyBackupService
import kotlinx.coroutines.withContext
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

@InternalSeApi
class InKeyBackupApi(private val token: String) {
    companion object {
        private const val baseUrl = "https://apis.example/mediaPlayer/rmcnmv/"
    }
    /**
     * This is held per instance rather than in the companion, because the interceptor captures
     * this instance's token; two instances with different tokens get separate clients.
     */
    private val inKeyService = lazy { buildService() }

    private fun buildService(): InKeyBackupService {
        val apiBuilder = createRetrofitBuilder()
        return apiBuilder
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .client(
                defaultOkHttpClient
                    .newBuilder()
                    .addInterceptor(HMACInterceptor(token))
                    .build())
            .baseUrl(baseUrl)
            .build()
            .create(InKeyBackupService::class.java)
    }

    /**
     * Building the service happens inside the IO context on the first call.
     */
    suspend fun getInKey(vid: String) = withContext(SeDispatchers.ioDispatcher) {
            getService().getInKey(vid)
        }
    private fun getService() = inKeyService.value
}
