/*
 * Produces a static map image URL for a places-map component and publishes it as LiveData. The
 * places list lives in a StateFlow that is seeded in init and replaced only by refreshPlaces on
 * the main thread. getThumbnailSrc starts a collector on the IO dispatcher that turns each places
 * list into coordinates, picks the Naver or Google API from the component's search engine, and
 * fetches a map sized from the screen and the rules' scale. mapLatest drops an in-flight fetch
 * when a newer list arrives, and any failed fetch falls back to the stored thumbnail.
 */
package com.navercorp.fennonia.core.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.isTablet
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.network.apis.LocationApi
import com.navercorp.android.fennonia.network.apis.staticmap.GoogleStaticMapApi
import com.navercorp.android.fennonia.network.apis.staticmap.NaverStaticMapApi
import com.navercorp.android.fennonia.network.apis.staticmap.StaticMapApi
import com.navercorp.fennonia.core.DocumentRecyclerView
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.customspec.rules.SEPlaceMapRules
import androidx.annotation.MainThread
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import document.subcomponent.PlaceSubComponent

abstract class SEPlacesMapViewModel(
    key: EditorKey,
    component: PlacesMapComponent
) : SEBaseViewModel<PlacesMapComponent>(key, component) {

    abstract val rules: SEPlaceMapRules

    /**
     * One LocationApi is shared by both static map APIs.
     */
    private val locationApi: LocationApi =
        LocationApi(key.config)

    protected val naverStaticMapApi: NaverStaticMapApi by lazy {
        NaverStaticMapApi(this.locationApi)
    }

    /**
     * Built only when first selected; it reads the marker icon store from rules at that time.
     */
    protected val googleStaticMapApi: GoogleStaticMapApi by lazy {
        GoogleStaticMapApi(
            this.rules.markerIconStore.urls,
            this.rules.markerIconStore.markerUrl,
            this.locationApi
        )
    }

    private val placesFlow = MutableStateFlow<List<PlaceSubComponent>>(emptyList())
    val places: StateFlow<List<PlaceSubComponent>> = this.placesFlow.asStateFlow()

    /**
     * Holds an empty string until the first result is posted.
     */
    private val thumbnailSrc = MutableLiveData("")

    private var loadJob: Job? = null

    fun getThumbnailSrc(context: Context): LiveData<String> {
        // Cancels any earlier collector so repeated calls never leave two of them posting to the
        // same LiveData, which is returned each time.
        this.loadJob?.cancel()
        this.loadJob = lifecycleScope.launch(context = SeDispatchers.ioDispatcher) {
            places
                .mapLatest { places ->
                    val coordinates = places.map { place -> place.latlng }
                        .map { latlng -> Pair(latlng.latitude, latlng.longitude) }
                    // Falls back to the stored thumbnail when the static map request fails.
                    try {
                        val staticMapApi = getStaticMapApi()
                        // Pixel sizes are scaled and truncated, e.g. a 333 px width at scale 1.5
                        // gives 499.
                        val mapWidth = (calcMapWidth(context = context) * this@SEPlacesMapViewModel.rules.scale).toInt()
                        val mapHeight = (getMapHeight(context = context) * this@SEPlacesMapViewModel.rules.scale).toInt()
                        Result.success(staticMapApi.fetchStaticMap(mapWidth, mapHeight, coordinates))
                    } catch (exception: Throwable) {
                        // Rethrows if this fetch was cancelled, such as by mapLatest, so
                        // cancellation is not turned into the fallback URL.
                        currentCoroutineContext().ensureActive()
                        Result.failure<String>(exception)
                    }.getOrDefault(this@SEPlacesMapViewModel.component.thumbnail.src)
                }.collect {
                    // The collector runs off the main thread, so postValue is used rather than
                    // setValue.
                    thumbnailSrc.postValue(it)
                }
        }
        return this.thumbnailSrc
    }

    open fun calcMapWidth(context: Context): Int {
        // Tablets lose the side space on both edges, e.g. a 1200 px content width with 40 px space
        // gives 1120; phones keep the full width.
        val margin = if (context.isTablet()) context.resources.getDimensionPixelOffset(R.dimen.se_component_side_space) * 2 else 0
        return DocumentRecyclerView.computeContentWidth(context, this) - margin
    }

    @MainThread
    fun refreshPlaces() {
        // Copying the list means later edits to the component's list do not change the emitted
        // value; a list equal to the current value emits nothing.
        placesFlow.value = this@SEPlacesMapViewModel.component.places.toList()
    }

    fun getStaticMapApi(): StaticMapApi {
        // Any engine value other than NAVER selects Google.
        return if (this@SEPlacesMapViewModel.component.searchEngine == PlacesMapComponent.SearchEngineType.NAVER.value) {
            this@SEPlacesMapViewModel.naverStaticMapApi
        } else {
            this@SEPlacesMapViewModel.googleStaticMapApi
        }
    }

    open fun getMapHeight(context: Context): Int {
        // Exactly one place uses the single-map height; zero or several use the multiple-map
        // height.
        return context.resources.getDimensionPixelOffset(if (places.value.size == 1) R.dimen.se_component_places_map_single_static_map_height else R.dimen.se_component_places_map_multiple_static_map_height)
    }

    init {
        // Runs after the property initializers above, so placesFlow already exists when it is
        // seeded.
        refreshPlaces()
    }
}
