/*
 * Turns marker coordinates into a static map image URL through LocationApi's Google proxy request,
 * sending icon URLs and the default locale's language code; the lambda passed to I3 maps each
 * response to its url.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.staticmap

import android.util.Pair

import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.network.apis.LocationApi

import io.reactivex.Flowable

import java.util.Locale

private const val TAG = "GoogleStaticMapApi"

class GoogleStaticMapApi(
    private val markerIconUrls: List<String>,
    private val singleMarkerIconUrl: String?,
    private val locationApi : LocationApi
) : StaticMapApi {
    override fun createStaticMapApi(width: Int, height: Int, markers: List<Pair<Double, Double>>): Flowable<String> {
        // Zero or one marker sends a one-element icon list, e.g. one marker with a null
        // singleMarkerIconUrl sends listOf("").
        val iconUrls = if (markers.size < 2) {
            listOf(singleMarkerIconUrl ?: "")
        } else {
            markerIconUrls
        }
        val language = Locale.getDefault().language
        return locationApi.getGProxyStaticMap(width, height, markers, iconUrls,language)
            .Z1 {
                SELog.e(TAG, it.message, it, true)
            }
            .I3 {
                it.url
            }
    }
}
