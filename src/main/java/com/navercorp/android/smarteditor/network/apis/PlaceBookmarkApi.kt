/*
 * Wraps a Retrofit place-bookmark service for coroutine callers. Each public call moves to the IO
 * dispatcher and gets its service from getService. getService keeps one service and the network
 * phase it was built for, and replaces both when SENetwork.phase changes. Each client it builds
 * adds a JSON content type and the current login cookie to every request.
 */
package com.navercorp.android.smarteditor.network.apis

import app.place.model.PlaceBookmarkRemoved
import app.place.model.PlaceBookmarked
import app.place.model.PlaceToBookmark
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.createRetrofitBuilder
import com.navercorp.android.fennonia.commons.defaultOkHttpClient
import com.navercorp.android.smarteditor.network.SEPhase
import com.navercorp.android.smarteditor.network.api.SENetwork
import com.navercorp.android.fennonia.network.services.PlaceBookmarkService
import environment.AppEnvironment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.converter.gson.GsonConverterFactory

internal object PlaceBookmarkApi {
    /**
     * Written only together with cachedService in getService, so it always names the phase the
     * cached service targets.
     */
    private var lastPhase: SEPhase? = null
    private var cachedService: PlaceBookmarkService? = null
    suspend fun isBookmarked(placeId: String): PlaceBookmarked = withContext(SeDispatchers.ioDispatcher) {
        getService().isBookmarked(placeId)
    }

    suspend fun bookmark(placeToBookmark: PlaceToBookmark): PlaceBookmarked =
        withContext(SeDispatchers.ioDispatcher) {
            getService().bookmark(
                placeToBookmark = placeToBookmark
            )
        }

    suspend fun removeBookmarked(placeId: String): PlaceBookmarkRemoved =
        withContext(SeDispatchers.ioDispatcher) {
            getService().removeBookmarked(placeId)
        }

    /**
     * 지정 업체 번호
     */
    suspend fun getPlaceContacts(placeId: String): String? = withContext(SeDispatchers.ioDispatcher) {
        val result = getService().getPlaceContactDetails(placeId).message.result.base
        // Prefers the virtual number; if both numbers are empty strings the result is null.
        result.virtualPhone.takeIf { it.isNotEmpty() } ?: result.phone.takeIf { it.isNotEmpty() }
    }

    // Rebuilds the service whenever the network phase changes
    private fun getService(): PlaceBookmarkService {
        val currentPhase = SENetwork.phase
        // The cache is reused only when the phase matches; on the first call cachedService is
        // null, so a service is built even when the phase is null.
        return cachedService?.takeIf { lastPhase == currentPhase } ?: createService(
            resolveBaseUrl(currentPhase)
        ).also {
            cachedService = it
            lastPhase = currentPhase
        }
    }

    private fun resolveBaseUrl(phase: SEPhase?): String {
        return when (phase) {
            // Only REAL selects the production host; every other phase, null included, gets the QA
            // host.
            SEPhase.REAL -> "https://api.place.example"
            else -> "https://qa-api.place.example"
        }
    }

    private fun createService(baseUrl: String): PlaceBookmarkService {
        return createRetrofitBuilder()
            .client(createClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
            .create(PlaceBookmarkService::class.java)
    }

    private fun createClient(): OkHttpClient {
        // newBuilder keeps the shared client's other settings and changes only the connect
        // timeout.
        return defaultOkHttpClient.newBuilder().connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(object : Interceptor {
                // header() replaces any existing value, and the cookie is read again for each
                // request, so a changed login applies without rebuilding the client.
                override fun intercept(chain: Interceptor.Chain): Response =
                    chain.proceed(
                        chain.request()
                            .newBuilder()
                            .header("Content-Type", "application/json; charset=UTF-8")
                            .header("Cookie", AppEnvironment.current().loginCookie)
                            .build()
                    )
            }).build()
    }

}
