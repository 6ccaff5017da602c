/*
 * Gets a Naver static map URL from LocationApi.naverStaticMap after scaling the requested size so
 * that neither side is above 900. Any failure except cancellation is logged, then rethrown to the
 * caller.
 */
package com.navercorp.android.fennonia.network.apis.staticmap

import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class NaverStaticMapApi(private val locationApi: LocationApi) :
    StaticMapApi {
    override suspend fun fetchStaticMap(
        width: Int,
        height: Int,
        pointList: List<Pair<Double, Double>>,
    ): String {
        // Shrink proportionally until both sides fit within 900
        var newWidth = width.toDouble()
        var newHeight = height.toDouble()
        val adjustment = 1.1
        // Both sides are divided by 1.1 per pass. For example, 2000x1000 takes nine passes to
        // reach about 848.2x424.1, which is sent as 848x424 because toInt truncates. Sizes already
        // at or below 900 skip the loop.
        while (newWidth > 900 || newHeight > 900) {
            newWidth /= adjustment
            newHeight /= adjustment
        }
        val result = try {
            Result.success(
                locationApi.naverStaticMap(
                    newWidth.toInt(),
                    newHeight.toInt(),
                    pointList,
                )
            )
        }catch (e: Throwable){
            // Cancellation is rethrown instead of being reported
            coroutineContext.ensureActive()
            Result.failure(e)
        }
        result.onFailure {
            SEOneLogger.errorThrowable("NaverStaticMapApi", it, true)
        }
        // On failure, this rethrows the error that was logged; on success, it returns only the
        // response's url.
        return result.getOrThrow().url
    }
}
