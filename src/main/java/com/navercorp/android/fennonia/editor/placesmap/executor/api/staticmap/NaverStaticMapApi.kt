package com.navercorp.android.fennonia.editor.placesmap.executor.api.staticmap


import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.network.apis.LocationApi


private const val TAG = "NaverStaticMapApi"
class NaverStaticMapApi(
    private val locationApi: LocationApi
) : StaticMapApi {
    /**
     * Unlike the Google variant, no icon URLs or language are passed. The request carries only
     * size and markers.
     */
    override suspend fun fetchStaticMap(width: Int, height: Int, markers: List<Pair<Double, Double>>): String {
        return runCatching { locationApi.naverStaticMap(width, height,markers) }
            .onFailure {
                SELog.e(TAG, it.message, it, true)
            }
            .getOrThrow()
            .url
    }
}
