/*
 * Gets a static map image URL from LocationApi.staticMap for the given size and coordinates,
 * passing a list of url strings and the default locale's language code. The call's outcome is
 * wrapped in a Result so that any failure except cancellation is logged before being rethrown to
 * the caller.
 */
package com.navercorp.android.fennonia.network.apis.staticmap

import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import java.util.Locale

class GoogleStaticMapApi(
    private val urlList: List<String>,
    private val defaultText: String?,
    private val locationApi: LocationApi,
) :
    StaticMapApi {
    override suspend fun fetchStaticMap(
        width: Int,
        height: Int,
        pointList: List<Pair<Double, Double>>,
    ): String {
        // Fewer than two points fall back to the single default entry
        val urlList = if (pointList.size < 2) {
            // With zero or one point, the list holds only defaultText, or an empty string when it
            // is null.
            listOf(defaultText ?: "")
        } else {
            this.urlList
        }
        val result = try {
            Result.success(
                locationApi.staticMap(
                    width,
                    height,
                    pointList,
                    urlList,
                    Locale.getDefault().language,
                )
            )
        }catch (e: Throwable){
            // Cancellation is rethrown instead of being reported
            coroutineContext.ensureActive()
            Result.failure(e)
        }
        result.onFailure {
            SEOneLogger.errorThrowable("GoogleStaticMapApi", it, true)
        }
        // getOrThrow rethrows the exception that was just logged; on success, only the url field
        // of the response is returned.
        return result.getOrThrow().url
    }
}
