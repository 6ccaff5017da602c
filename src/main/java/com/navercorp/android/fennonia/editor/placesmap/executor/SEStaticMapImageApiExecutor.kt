/*
 * Fetches a static map image URL with markers for search results and reports it to a
 * PlacesMapListener. The constructor picks the Naver backend for NAVER and the Google one for any
 * other provider. Each requestStaticMapUrl call first replaces the shared Job, which cancels any
 * earlier request, so only the latest request reports. Failures are logged through describeError
 * and passed to onError. release() cancels the request in flight and drops the listener.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor

import android.util.Log
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapListener
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.network.apis.LocationApi
import com.navercorp.android.fennonia.network.apis.staticmap.GoogleStaticMapApi
import com.navercorp.android.fennonia.network.apis.staticmap.NaverStaticMapApi
import com.navercorp.android.fennonia.network.apis.staticmap.StaticMapApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import kotlin.coroutines.coroutineContext

class SEStaticMapImageApiExecutor(
    mapImageProvider: PlacesMapSearchActivity.PlaceSearchProvider,
    var listener: PlacesMapListener?,
    googleStaticMapUrlList: List<String>,
    googleStaticMapDefaultText: String?,
    locationApi: LocationApi,
) {
    private val staticMapApi: StaticMapApi

    /**
     * Replaced on every request and on release; a cancelled instance marks its request as
     * superseded.
     */
    private var scope: Job = Job()

    init {
        staticMapApi = if (mapImageProvider == PlacesMapSearchActivity.PlaceSearchProvider.NAVER) {
            NaverStaticMapApi(locationApi)
        } else {
            GoogleStaticMapApi(
                googleStaticMapUrlList,
                googleStaticMapDefaultText,
                locationApi
            )
        }
    }

    suspend fun requestStaticMapUrl(
        searchResultItems: List<SESearchResultItem>,
        width: Int,
        height: Int,
    ) {
        resetScope()
        // Kept locally because resetScope reassigns the field; checking this instance later tells
        // whether this particular request was cancelled.
        val requestScope = scope

        // Items missing either coordinate are dropped: with three results where one has no lng,
        // two markers are sent and onSearchStatus gets a count of 2.
        val markers = searchResultItems
            .filter { it.lat != null && it.lng != null }
            .map { item -> item.lat!! to item.lng!!  }

        val url = try {
            withContext(SeDispatchers.ioDispatcher + requestScope) {
                staticMapApi.fetchStaticMap(width, height, markers)
            }
        } catch (e: Throwable) {
            // Propagate cancellation of the caller instead of reporting it as a failure
            coroutineContext.ensureActive()
            // A request superseded by a newer one ends quietly
            if (e is CancellationException && requestScope.isCancelled) return
            // A CancellationException whose own Job is still active also reaches this point and is
            // reported like any other error.
            val errorString = describeError(e)
            SEOneLogger.debug("GoogleStaticMap.SE_ONE.Android", errorString, true)
            listener?.onError(e)
            return
        }
        listener?.onSearchStatus(url, markers.size)
    }

    fun describeError(e: Throwable) = buildString {
        append("Result fail : ")
        append(e.message)
        append(" ::\r\n")

        var url = ""
        var errorBody = ""

        // Only Retrofit HTTP errors carry a response; for other errors the Url and Message
        // sections stay empty.
        if (e is HttpException) {
            val response = e.response()
            errorBody = response?.errorBody()?.string() ?: ""
            url = response?.raw()?.toString() ?: ""
        }

        append(" Url :: ")
        append(url)
        append(" \r\n")

        append(" Message :: ")
        append(errorBody)
        append(" \r\n")

        append(" StackTrace :: ")
        append(Log.getStackTraceString(e))
    }

    fun release() {
        resetScope()
        listener = null
    }

    fun resetScope() {
        scope.cancel()
        scope = Job()
    }
}
