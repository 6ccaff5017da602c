/*
 * Requests a static map from LocationApi's Naver call for the given size and markers; the lambda
 * passed to Z1 logs the throwable it receives with SELog.e under TAG, and I3's lambda takes the
 * response's url.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.staticmap

import android.util.Pair

import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.network.apis.LocationApi

import io.reactivex.Flowable

private const val TAG = "NaverStaticMapApi"
class NaverStaticMapApi(
    private val locationApi: LocationApi
) : StaticMapApi {
    override fun createStaticMapApi(width: Int, height: Int, markers: List<Pair<Double, Double>>): Flowable<String> {
        return locationApi.getNaverStaticMap(width, height,markers)
            .Z1 {
                SELog.e(TAG, it.message, it, true)
            }
            .I3 {
                it.url
            }
    }
}
