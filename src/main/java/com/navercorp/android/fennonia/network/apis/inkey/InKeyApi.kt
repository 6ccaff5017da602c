/*
 * Fetches getInKey data for a video id and environment through one Retrofit service shared by the
 * whole process. The service uses a Gson converter and a copy of the shared OkHttp client that
 * adds the logging interceptor. getInKey moves each call onto the IO dispatcher before it touches
 * the lazily built service.
 */
package com.navercorp.android.fennonia.network.apis.inkey

import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.createRetrofitBuilder
import com.navercorp.android.fennonia.commons.defaultOkHttpClient
import com.navercorp.android.smarteditor.network.api.SENetwork
import com.navercorp.android.fennonia.network.services.inkey.InKeyService
import kotlinx.coroutines.withContext
import retrofit2.converter.gson.GsonConverterFactory

object InKeyApi {
    private const val baseUrl = "https://lambda-dev.example/api/v1/"
    private val inKeyService = lazy { buildService() }

    private fun buildService(): InKeyService {
        return createRetrofitBuilder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .client(
                defaultOkHttpClient
                    .newBuilder()
                    .addInterceptor(SENetwork.loggingInterceptor)
                    .build()
            )
            .build()
            .create(InKeyService::class.java)
    }

    suspend fun getInKey(vid: String, environment: String) =
        withContext(SeDispatchers.ioDispatcher) {
            getService().getInKey(vid, environment)
        }


    /**
     * Reading value runs buildService on the first call only; later calls reuse that same
     * instance.
     */
    private fun getService() = inKeyService.value
}
