/*
 * Runs nearby-place searches and passes their outcome to an optional PlacesMapView. Each public
 * search cancels the tracked job and launches a new child coroutine. The calling suspend function
 * returns only when that child finishes, because withContext and coroutineScope wait for their
 * children. A search gets the device location and asks LocationApi whether it is local; that
 * answer, or a single configured provider, picks the Naver or Google NearbyApi kept in
 * nearbySearchApi, which later address lookups and fetchNearbyPlaces calls reuse. Results and
 * errors reach the view on the main immediate dispatcher, and a failure caught after cancellation
 * is rethrown, not shown.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor

import android.location.Location
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.exceptions.SEIllegalCoordinateException
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapView
import com.navercorp.android.fennonia.editor.placesmap.executor.api.nearby.GoogleNearbySearchApi
import com.navercorp.android.fennonia.editor.placesmap.executor.api.nearby.NaverNearbySearchApi
import com.navercorp.android.fennonia.editor.placesmap.executor.api.nearby.NearbyApi
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.editor.utils.LocationSearchManager
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wrapper around the nearby places search APIs.
 */
internal class NearbySearchApiExecutor(
    private val locationSearchManager: LocationSearchManager,
    private val resultView: PlacesMapView?,
    private val locationApi: LocationApi,
    private val providers: List<PlacesMapSearchActivity.PlaceSearchProvider>,
) {
    /**
     * Holds only the latest search; every search entry point cancels it before replacing it, so at
     * most one job this class tracks is running at a time.
     */
    private var searchJob: Job? = null
    /**
     * Starts as its own Naver instance so isSearchApiAvailable and maybeSearchNextPage have a
     * target before any locality check; checkCurrentIsLocalAndSetApiCreator later swaps in one of
     * the lazy instances below.
     */
    private var nearbySearchApi: NearbyApi = NaverNearbySearchApi(locationApi)

    /**
     * Lazy, so a Google or Naver API object is built only when selectApi first picks it, and then
     * reused.
     */
    private val googleSearchApi by lazy {
        GoogleNearbySearchApi(locationApi)
    }

    private val naverSearchApi by lazy {
        NaverNearbySearchApi(locationApi)
    }

    /**
     * Hops to the main immediate dispatcher because view calls must run there; with a null
     * resultView the failure is dropped.
     */
    private suspend fun callbackSearchFailure(
        error: Throwable,
        showToast: Boolean,
    ) = withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
        this@NearbySearchApiExecutor.resultView?.showError(error, showToast)
    }

    /**
     * Checks whether the coordinate is local and selects the search API accordingly.
     *
     * @param location Current location
     * @return Is local or not
     */
    private suspend fun checkCurrentIsLocalAndSetApiCreator(location: Location) =
        withContext(SeDispatchers.ioDispatcher) {
            // Runs the locality lookup on the IO dispatcher, then stores the matching API as a
            // side effect, so any later fetchAddress or searchNearbyPlaces on nearbySearchApi goes
            // to that provider.
            val isLocal =
                this@NearbySearchApiExecutor.locationApi
                    .isLocalCoordinate(latitude = location.latitude, longitude = location.longitude)
                    .isLocalCoordinate
            nearbySearchApi = selectApi(isLocal)
            return@withContext isLocal
        }

    /**
     * Some locations are too close. So remove duplicates near them.
     *
     * @param duplicatedLocations locations to filter
     * @return locations that are at least 500m apart from each other
     */
    private fun removeNearbyDuplicates(duplicatedLocations: List<Location>): List<Location> {
        // Keeps the first location of each 500 m cluster, in input order, and checks each
        // candidate only against locations already kept. Example: B is 300 m from A and C is 700 m
        // from A but 400 m from B: A is kept, B dropped, and C kept because B was never kept. An
        // empty input gives an empty list.
        val uniqueLocations = mutableListOf<Location>()
        // Reused for every call; distanceBetween writes the distance in metres to element 0, which
        // the check below reads.
        val result = FloatArray(3)
        // Always holds the same locations as uniqueLocations; it is the list the duplicate check
        // scans.
        val imageExifCoordinateFilteredList = mutableListOf<Location>()
        duplicatedLocations.forEach { location ->
            val isDuplicated =
                imageExifCoordinateFilteredList.any { uniqueCoordinate ->
                    Location.distanceBetween(
                        uniqueCoordinate.latitude,
                        uniqueCoordinate.longitude,
                        location.latitude,
                        location.longitude,
                        result,
                    )
                    result.first() < 500f
                }
            if (!isDuplicated) {
                uniqueLocations += location
                imageExifCoordinateFilteredList += location
            }
        }
        return uniqueLocations
    }

    /**
     * Asks whichever API is current, so the answer can change after a locality check switches
     * nearbySearchApi.
     */
    fun isSearchApiAvailable(): Boolean = this.nearbySearchApi.isAvailable()

    /**
     * A single configured provider always wins over locality. Otherwise local coordinates go to
     * Naver and others to Google. An empty provider list has size 0, so it also falls through to
     * the locality rule.
     */
    private fun selectApi(isLocalCoordinate: Boolean) =
        if (this.providers.size == 1) {
            if (this.providers.first() == PlacesMapSearchActivity.PlaceSearchProvider.NAVER) {
                this.naverSearchApi
            } else {
                this.googleSearchApi
            }
        } else if (isLocalCoordinate) {
            this.naverSearchApi
        } else {
            this.googleSearchApi
        }

    fun isLocationEnabled() = this.locationSearchManager.isLocationEnabled()

    /**
     * Updates the view in one main-thread block: provider, map centre on the searched location,
     * address as query, then results with the flag true, as opposed to the false used by
     * maybeSearchNextPage.
     */
    private suspend fun callbackNearbySearchSuccess(
        searchProvider: PlacesMapSearchActivity.PlaceSearchProvider,
        location: Location,
        address: String,
        results: List<SESearchResultItem>,
    ) = withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
        this@NearbySearchApiExecutor.resultView?.setSearchProvider(searchProvider)
        this@NearbySearchApiExecutor.resultView?.moveMapCenter(
            location.latitude,
            location.longitude,
        )
        this@NearbySearchApiExecutor.resultView?.showQuery(address)
        this@NearbySearchApiExecutor.resultView?.showResults(results, true)
    }

    /**
     * False when no search has started or the last one completed or was cancelled.
     */
    fun isSearchJobActive(): Boolean =
        this.searchJob?.isActive == true

    /**
     * Does nothing while a search is still running, so it never interrupts a first search. It
     * reuses whichever API the last locality check selected and, unlike the other searches, does
     * not use the current location.
     */
    suspend fun maybeSearchNextPage() =
        coroutineScope {
            if (this@NearbySearchApiExecutor.isSearchJobActive()) {
                return@coroutineScope
            }
            // The previous job is already inactive here, so this cancel has no effect on a running
            // search.
            this@NearbySearchApiExecutor.cancelSearchJob()

            this@NearbySearchApiExecutor.searchJob =
                launch(SeDispatchers.ioDispatcher) {
                    val result =
                        try {
                            Result.success(this@NearbySearchApiExecutor.nearbySearchApi.fetchNearbyPlaces())
                        } catch (e: Throwable) {
                            // If the job was cancelled, this rethrows the cancellation so a
                            // cancelled fetch is neither shown as results nor as an error.
                            ensureActive()
                            Result.failure(e)
                        }
                    // Exactly one of the two blocks below runs, because a Result holds either a
                    // value or an exception.
                    result.getOrNull()?.let { places ->
                        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
                            this@NearbySearchApiExecutor.resultView?.showResults(
                                places,
                                false,
                            )
                        }
                    }
                    result.exceptionOrNull()?.let { error ->
                        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
                            this@NearbySearchApiExecutor.resultView?.showError(
                                error,
                                true,
                            )
                        }
                    }
                }
        }

    /**
     * Search nearby places from attached images location.
     *
     * @param attachedImageExifCoordinateList List of coordinates from images
     */
    suspend fun searchAddressCurrentLocationAndNearByAttachedImageExifCoordinates(attachedImageExifCoordinateList: List<Location>) =
        withContext(SeDispatchers.ioDispatcher) {
            // Ending the previous job first keeps a slower earlier search from overwriting this
            // one's results on the view.
            this@NearbySearchApiExecutor.cancelSearchJob()
            this@NearbySearchApiExecutor.searchJob =
                launch {
                    try {
                        // Duplicates are removed before the locality lookup, so each later index
                        // refers to the same filtered list.
                        val imageExifCoordinateFilteredList = this@NearbySearchApiExecutor.removeNearbyDuplicates(attachedImageExifCoordinateList)

                        // Get current location
                        val currentLocation =
                            this@NearbySearchApiExecutor.locationSearchManager.getCurrentLocation()
                                ?: throw IllegalStateException("failed to get location")

                        // Check country coordinate
                        val isCurrentLocal = this@NearbySearchApiExecutor.checkCurrentIsLocalAndSetApiCreator(currentLocation)

                        // Fetch address of the current location
                        val address =
                            this@NearbySearchApiExecutor.nearbySearchApi.fetchAddress(
                                currentLocation.latitude,
                                currentLocation.longitude,
                            )

                        // Check whether each image coordinate is local
                        val localCoordinateResult =
                            this@NearbySearchApiExecutor.locationApi.isLocalCoordinates(
                                coordinates = imageExifCoordinateFilteredList.map { "${it.longitude}|${it.latitude}" },
                            )

                        // The provider shown is chosen from the first image coordinate. With no
                        // image coordinate, it follows the current location, whose API searches then.
                        val rootProvider =
                            if (this@NearbySearchApiExecutor.providers.size > 1) {
                                // With no image coordinate, firstOrNull gives null and the current
                                // location's locality decides the provider shown.
                                if (localCoordinateResult.firstOrNull()?.isLocalCoordinate ?: isCurrentLocal) {
                                    PlacesMapSearchActivity.PlaceSearchProvider.NAVER
                                } else {
                                    PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE
                                }
                            } else {
                                this@NearbySearchApiExecutor.providers.first()
                            }

                        // Search nearby places for each location
                        val nearbySearchCandidates =
                            localCoordinateResult.mapIndexed { index, isLocalCoordinate ->
                                val provider =
                                    if (this@NearbySearchApiExecutor.providers.size > 1) {
                                        // With several providers, the provider always matches the
                                        // locality, so the condition below is always true and each
                                        // image is searched with its own provider.
                                        if (isLocalCoordinate.isLocalCoordinate) {
                                            PlacesMapSearchActivity.PlaceSearchProvider.NAVER
                                        } else {
                                            PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE
                                        }
                                    } else {
                                        this@NearbySearchApiExecutor.providers.first()
                                    }

                                // This is false only with a single provider whose region differs
                                // from the image's. Example: providers [NAVER], images [overseas,
                                // local]: index 0 falls back to a search at the current location,
                                // while index 1 is searched with Naver at the image.
                                if ((provider == PlacesMapSearchActivity.PlaceSearchProvider.NAVER && isLocalCoordinate.isLocalCoordinate) ||
                                    (provider == PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE && !isLocalCoordinate.isLocalCoordinate)
                                ) {
                                    this@NearbySearchApiExecutor
                                        .selectApi(isLocalCoordinate.isLocalCoordinate)
                                        .searchNearbyPlaces(
                                            imageExifCoordinateFilteredList[index].latitude,
                                            imageExifCoordinateFilteredList[index].longitude,
                                        )
                                } else {
                                    if (index == 0) {
                                        // Only the first index falls back to the current location,
                                        // so a mismatched provider adds current-location places at
                                        // most once.
                                        this@NearbySearchApiExecutor.nearbySearchApi.searchNearbyPlaces(
                                            currentLocation.latitude,
                                            currentLocation.longitude,
                                        )
                                    } else {
                                        // Later mismatched images contribute nothing.
                                        emptyList()
                                    }
                                }
                            }

                        // Trim results to at most 6 items for a single location, otherwise 3 items each
                        // NearbyApi is Java: the lists its Kotlin searches give back are never null.
                        val placeCandidates =
                            if (imageExifCoordinateFilteredList.isEmpty()) {
                                // With no usable image coordinate, this is a plain
                                // current-location search on the API chosen above.
                                this@NearbySearchApiExecutor.nearbySearchApi.searchNearbyPlaces(
                                    currentLocation.latitude,
                                    currentLocation.longitude,
                                )!!
                            } else {
                                // Example: three images returning 10, 2 and 5 places give 3 + 2 +
                                // 3 = 8 results; a single image returning 10 gives 6.
                                nearbySearchCandidates
                                    .take(imageExifCoordinateFilteredList.size)
                                    .map { it!! }
                                    .map { it.subList(0, it.size.coerceAtMost(if (imageExifCoordinateFilteredList.size == 1) 6 else 3)) }
                                    .reduce { acc, list -> acc + list }
                            }

                        // A null address makes the double-bang throw, which the catch below turns
                        // into an error with a toast.
                        this@NearbySearchApiExecutor.callbackNearbySearchSuccess(
                            searchProvider = rootProvider,
                            location = currentLocation,
                            address = address!!,
                            results = placeCandidates,
                        )
                    } catch (e: Throwable) {
                        // A cancellation is rethrown here; any other failure, including a missing
                        // location, a failed lookup or an empty provider list making first()
                        // throw, reaches the view with a toast.
                        ensureActive()
                        this@NearbySearchApiExecutor.callbackSearchFailure(e, showToast = true)
                    }
                }
        }

    /**
     * Search nearby places from current location.
     *
     * @param coordinateValidator validator by local coordinate state
     */
    suspend fun searchNearByCurrentLocation(coordinateValidator: (Boolean) -> Boolean) =
        withContext(SeDispatchers.ioDispatcher) {
            this@NearbySearchApiExecutor.cancelSearchJob()
            this@NearbySearchApiExecutor.searchJob =
                launch {
                    try {
                        val currentLocation =
                            this@NearbySearchApiExecutor.locationSearchManager.getCurrentLocation()
                                ?: throw IllegalStateException("failed to get location")
                        // The API is switched before validation, so nearbySearchApi follows this
                        // location even when the validator rejects it.
                        val isLocalCoordinate = this@NearbySearchApiExecutor.checkCurrentIsLocalAndSetApiCreator(currentLocation)
                        // The validator receives true for a local coordinate; returning false
                        // aborts the search with SEIllegalCoordinateException.
                        if (!coordinateValidator(isLocalCoordinate)) {
                            throw SEIllegalCoordinateException()
                        }
                        // Matches selectApi's choice, so the provider shown is the one whose API
                        // runs the two searches below.
                        val provider =
                            if (this@NearbySearchApiExecutor.providers.size == 1) {
                                this@NearbySearchApiExecutor.providers.first()
                            } else {
                                if (isLocalCoordinate) {
                                    PlacesMapSearchActivity.PlaceSearchProvider.NAVER
                                } else {
                                    PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE
                                }
                            }

                        // Address and places both come from nearbySearchApi, both at the current
                        // location.
                        val address =
                            this@NearbySearchApiExecutor.nearbySearchApi.fetchAddress(
                                currentLocation.latitude,
                                currentLocation.longitude,
                            )

                        val nearbySearchCandidates =
                            this@NearbySearchApiExecutor.nearbySearchApi.searchNearbyPlaces(
                                currentLocation.latitude,
                                currentLocation.longitude,
                            )

                        this@NearbySearchApiExecutor.callbackNearbySearchSuccess(
                            searchProvider = provider,
                            location = currentLocation,
                            address = address!!,
                            results = nearbySearchCandidates!!,
                        )
                    } catch (e: Throwable) {
                        // Cancellation is rethrown. A rejected coordinate is shown without a
                        // toast; every other failure shows one.
                        ensureActive()
                        this@NearbySearchApiExecutor.callbackSearchFailure(
                            e,
                            showToast = e !is SEIllegalCoordinateException,
                        )
                    }
                }
        }

    /**
     * Leaves searchJob pointing to the cancelled job, so isSearchJobActive is false afterwards;
     * with no job yet, this does nothing.
     */
    fun cancelSearchJob() {
        this.searchJob?.cancel()
    }
}
