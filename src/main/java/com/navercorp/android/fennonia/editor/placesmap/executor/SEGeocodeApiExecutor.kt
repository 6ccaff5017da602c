/*
 * Fetches details for a chosen place off the main thread and reports the result to an optional
 * PlaceSearchCallback. The constructor picks the geocoding backend from the provider and throws
 * for anything other than GOOGLE. Each requestPlaceDetails call runs the lookup on the IO
 * dispatcher as a child of one shared SupervisorJob, so cancel() can abort every lookup in flight
 * while the executor stays usable for later ones.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor

import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.placesmap.PlaceSearchCallback
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.executor.api.geocode.GeocodingApi
import com.navercorp.android.fennonia.editor.placesmap.executor.api.geocode.GoogleGeocodeApi
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class SEGeocodeApiExecutor(
    val listener: PlaceSearchCallback?,
    geocodeProvider: PlacesMapSearchActivity.PlaceSearchProvider,
    val locationApi: LocationApi
) {
    /**
     * Shared parent of all lookups; cancelChildren in cancel() leaves this job active, so requests
     * made after a cancel still run.
     */
    private val scope: CompletableJob = SupervisorJob()
    private val geocodeApi: GeocodingApi = when (geocodeProvider) {
        PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE -> GoogleGeocodeApi(
            locationApi = locationApi)
        else -> throw Throwable("Naver Geocode is not yet supported.")
    }

    fun cancel() {
        scope.cancelChildren()
    }

    suspend fun requestPlaceDetails(
        placeId: String,
        title: String?,
    ) {
        val searchResultItem: SESearchResultItem = try {
            withContext(SeDispatchers.ioDispatcher + scope) {
                // GeocodingApi is Java: the item its Kotlin lookup gives back is never null.
                geocodeApi.getPlaceDetails(placeId, title)!!
            }
        } catch (e: Throwable) {
            // Propagate cancellation of the caller instead of reporting it as a failure
            coroutineContext.ensureActive()
            // A request aborted through cancel() is not a failure
            if (e is CancellationException) return
            // Every other error reaches the listener, and the return skips onPlaceSelected.
            listener?.onFailure(e)
            return
        }
        listener?.onPlaceSelected(searchResultItem)
    }
}
