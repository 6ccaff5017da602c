/*
 * Runs nearby-place searches for the place picker as chains of RxJava Flowables. A device location
 * arrives through LocationListenerFlowableOnSubscribe and is stored in the shared currentLatitude
 * and currentLongitude. A locality check on those coordinates then picks the NearbySearchApi kept
 * in apiCreator, and that API fetches an address and the nearby places. Results and errors are
 * delivered to OnSearchListener on the main thread. Each search method calls stopSearch before
 * subscribing, and maybeSearchNextPage and hasNextPage use whichever apiCreator the last locality
 * check left.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.editor.exceptions.SEIllegalCoordinateException
import com.navercorp.android.fennonia.editor.placesmap.OnSearchListener
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.executor.api.nearby.GoogleNearbySearchApi
import com.navercorp.android.fennonia.editor.placesmap.executor.api.nearby.NaverNearbySearchApi
import com.navercorp.android.fennonia.editor.placesmap.executor.api.nearby.NearbySearchApi
import com.navercorp.android.fennonia.editor.utils.LocationSearchManager
import com.navercorp.android.fennonia.network.apis.LocationApi
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

private const val defaultLatitude = 37.5666103

private const val defaultLongitude = 126.9783882

private const val exifDistinctDistance = 500

/**
 * 검색 관련 로직을 수행하는 클래스
 */
class SENearbySearchApiExecutor(
    private var locationSearchManager: LocationSearchManager?,
    private val flowableSource: LocationListenerFlowableOnSubscribe,
    private var searchListener: OnSearchListener?,
    private val locationApi: LocationApi,
    private val searchProviders: List<PlacesMapSearchActivity.PlaceSearchProvider>,
) {
    /**
     * Holds the subscription of the current chain; each search method replaces it, and stopSearch
     * disposes it.
     */
    private var disposable: Disposable? = null
    /**
     * checkCurrentIsLocalFlowable replaces this instance, and hasNextPage and maybeSearchNextPage
     * read whatever instance is left here.
     */
    private var apiCreator: NearbySearchApi =
        NaverNearbySearchApi(locationApi) // default naver
    /**
     * Set to true when a search starts, and back to false in doFinally or stopSearch;
     * maybeSearchNextPage returns early while it is true.
     */
    private var isRunning: Boolean = false
    /**
     * Shared state written by deviceLocationListenerFlowable or searchNearByDefaultPosition and
     * read lazily by the deferred API calls, so it must be set before those steps are subscribed.
     */
    private var currentLatitude: Double = 0.0
    private var currentLongitude: Double = 0.0

    /**
     * 위치 서비스 콜백 의존성을 Flowable 스트림에 위임하는 클래스
     */
    class LocationListenerFlowableOnSubscribe : LocationListener,
        FlowableOnSubscribe<Location> {

        val TAG = "LocationListener"

        /**
         * Only the latest subscriber's emitter is kept; a new subscription replaces it, so earlier
         * emitters stop receiving locations.
         */
        private var emitter: FlowableEmitter<Location>? = null

        // 구독보다 먼저 도착한 위치를 버리지 않도록 보관해 둔다.
        private var pendingLocation: Location? = null

        override fun onLocationChanged(location: Location) {
            SELog.d(TAG, "onLocationChanged : ${location.latitude} : ${location.longitude}")
            // Only the most recent early location is kept; a second one that arrives before any
            // subscription overwrites the first.
            emitter?.onNext(location) ?: run { pendingLocation = location }
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            SELog.d(TAG, "onStatusChanged : $provider")
        }

        override fun onProviderEnabled(provider: String) {
            SELog.d(TAG, "onProviderEnabled : $provider")
        }

        override fun onProviderDisabled(provider: String) {
            SELog.d(TAG, "onProviderDisabled : $provider")
        }

        override fun subscribe(emitter: FlowableEmitter<Location>) {
            this.emitter = emitter
            // Replays the parked location at once, then clears it so it is delivered only once.
            pendingLocation?.let { emitter.onNext(it) }
            pendingLocation = null
        }
    }

    /**
     * 현재 위치 정보를 제공하는 플로어블.
     */
    private val deviceLocationListenerFlowable = Flowable.defer {
        // defer makes each subscription call Flowable.create again, which runs
        // flowableSource.subscribe and swaps in a fresh emitter. BUFFER queues any locations that
        // downstream cannot take yet.
        Flowable.create(flowableSource, BackpressureStrategy.BUFFER)
    }.doOnNext { location ->
        currentLatitude = location.latitude
        // Both coordinates are stored before any downstream step runs, so the locality check and
        // the API calls see the newly received position.
        currentLongitude = location.longitude
    }

    /**
     * 현재 위치 정보를 기반으로 제공가능한 지역 좌표 여부를 검사하는 플로어블. 결과에 따라 검색 api 를 다시 정한다.
     */
    private val checkCurrentIsLocalFlowable =
        Flowable.defer {
            // Deferred so that the coordinates are read when the chain reaches this step, not when
            // the executor is built; the error is logged and still reaches the subscriber.
            locationApi.getIsLocalCoordinate(currentLatitude, currentLongitude)
                .doOnNext {
                    // Every emission replaces the shared apiCreator, which later steps and paging
                    // then use.
                    apiCreator = createSearchApi(it.isLocalCoordinate())
                }.doOnError {
                    SELog.e("SENearbySearchApiExecutor",it.message, it, true)
                }
        }

    /**
     * 검색 제공자 수와 지역 좌표 여부에 따라 검색 api 를 생성한다.
     */
    private fun createSearchApi(currentIsLocal: Boolean): NearbySearchApi {
        // A single configured provider wins whatever the locality. With any other count, NAVER is
        // chosen when the coordinate is local and GOOGLE when it is not. Example: [GOOGLE] always
        // gives GoogleNearbySearchApi, and [NAVER, GOOGLE] with a non-local coordinate also gives
        // GoogleNearbySearchApi.
        return if (searchProviders.size == 1) {
            if (searchProviders.first() == PlacesMapSearchActivity.PlaceSearchProvider.NAVER) {
                NaverNearbySearchApi(locationApi)
            } else {
                GoogleNearbySearchApi(locationApi)
            }
        } else {
            if (currentIsLocal) {
                NaverNearbySearchApi(locationApi)
            } else {
                GoogleNearbySearchApi(locationApi)
            }
        }
    }

    /**
     * 현재 위치의 주소와 첨부 이미지 EXIF 좌표 주변의 장소를 검색한다.
     */
    fun searchAddressCurrentLocationAndNearByAttachedImageExifCoordinates(
        attachedImageExifCoordinateList: List<Pair<Double, Double>>,
    ) {
        stopSearch()
        isRunning = true
        // Drops EXIF points lying within 500 m of a point already kept. If the list ends up empty,
        // the later take(0) completes without items, reduce yields nothing, and no listener
        // callback runs.
        val locations = distinctExifLocations(attachedImageExifCoordinateList)
        var currentAddress = ""
        // first() throws NoSuchElementException if searchProviders is empty. mainProvider changes
        // per coordinate only when more than one provider is configured; firstProvider keeps the
        // choice made for index 0, and that is what setProvider reports.
        var mainProvider = searchProviders.first()
        var firstProvider = mainProvider
        // If the reply arrives before the chain below subscribes, pendingLocation holds it.
        locationSearchManager?.requestCurrentCoordinate()
        // take(1) ends the location stream after one fix, so the 10-second timeout only covers
        // waiting for that fix. After the locality check and the address lookup, concatMap handles
        // each EXIF coordinate's locality result in order. Each result list is then cut to 6 items
        // when there is one location, or 3 otherwise, and reduce joins the lists. Example: three
        // kept coordinates that each return 10 places give 3 + 3 + 3 = 9 items.
        disposable = deviceLocationListenerFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .take(1)
            .timeout(10L, TimeUnit.SECONDS)
            .doOnNext { locationSearchManager?.removeListener(flowableSource) } // 위치를 수신하면 위치 리스너를 해제한다.
            .flatMap { checkCurrentIsLocalFlowable }
            .flatMap { Flowable.defer { apiCreator.createSearchAddressApi(currentLatitude, currentLongitude) } }
            .flatMap {
                currentAddress = it
                // Each pair is stored latitude first but formatted longitude first: (10.0, 20.0)
                // becomes "20.0|10.0".
                val coords = locations.map { location -> "${location.second}|${location.first}" }
                locationApi.getIsLocalCoordinates(coords)
            }
            .concatMapIterable { results ->
                results.withIndex()
            }
            .concatMap { resultIndex ->
                if (searchProviders.size > 1) {
                    // With several providers, the provider follows each coordinate's locality, so
                    // the condition below always holds; with one provider, mainProvider stays
                    // fixed.
                    mainProvider = if (resultIndex.value.isLocalCoordinate()) {
                        PlacesMapSearchActivity.PlaceSearchProvider.NAVER
                    } else {
                        PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE
                    }
                }
                // Only index 0 decides the provider that is reported to the listener.
                if (resultIndex.index == 0) {
                    firstProvider = mainProvider
                }
                // Runs a nearby search at the coordinate when its locality matches mainProvider.
                // Example with providers [NAVER]: a non-local coordinate at index 0 falls back to
                // a search around the device position, while the same coordinate at index 1 adds
                // an empty list.
                if (mainProvider == PlacesMapSearchActivity.PlaceSearchProvider.NAVER && resultIndex.value.isLocalCoordinate() ||
                    mainProvider == PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE && !resultIndex.value.isLocalCoordinate()
                ) {
                    val lat = locations[resultIndex.index].first
                    val lng = locations[resultIndex.index].second
                    // A new API instance is made for each coordinate, so apiCreator is not
                    // replaced here.
                    createSearchApi(resultIndex.value.isLocalCoordinate())
                        .createStartNearbySearchApi(lat, lng)
                } else if (resultIndex.index == 0) {
                    // apiCreator was chosen from the device location's locality by
                    // checkCurrentIsLocalFlowable.
                    apiCreator.createStartNearbySearchApi(currentLatitude, currentLongitude)
                } else {
                    Flowable.just(listOf())
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .take(locations.size.toLong())
            .map { list -> list.subList(0, list.size.coerceAtMost(if (locations.size == 1) 6 else 3)) }
            .reduce { t1, t2 -> t1 + t2 }
            .doFinally { isRunning = false }
            .subscribe(
                { items ->
                    searchListener?.setProvider(firstProvider)
                    // Reports results in this order: provider, device coordinate, address, then
                    // the merged list.
                    searchListener?.onSearchCurrentCoordinate(currentLatitude, currentLongitude)
                    searchListener?.onSearchAddressFromCoordinate(currentAddress)
                    searchListener?.onSearchComplete(items, true)
                },
                { error ->
                    if (error is TimeoutException) {
                        // On timeout, the doOnNext that detaches flowableSource never ran, so it
                        // is detached here.
                        locationSearchManager?.removeListener(flowableSource)
                    }
                    searchListener?.onSearchError(error, true)
                },
            )
    }

    /**
     * Searches around the device location. coordinateValidator receives that location's locality;
     * when it returns false, the chain ends with SEIllegalCoordinateException. onSearchError then
     * gets false as its second argument, while every other error passes true.
     */
    fun searchNearByCurrentLocation(coordinateValidator: (Boolean) -> Boolean) {
        stopSearch()
        isRunning = true
        var currentAddress = ""
        locationSearchManager?.requestCurrentCoordinate()
        var mainProvider = PlacesMapSearchActivity.PlaceSearchProvider.NAVER
        // take(1) comes after the locality check, so the first locality result ends the stream;
        // the timeout is applied to the location stream above it.
        disposable = deviceLocationListenerFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .timeout(10L, TimeUnit.SECONDS)
            .doOnNext { locationSearchManager?.removeListener(flowableSource) } // 위치를 수신하면 위치 리스너를 해제한다.
            .flatMap { checkCurrentIsLocalFlowable }
            .take(1)
            .flatMap {
                if (coordinateValidator(it.isLocalCoordinate())) {
                    // Only mainProvider, reported later through setProvider, is chosen here; the
                    // searches below use the apiCreator that the locality check already set.
                    mainProvider = if (searchProviders.size == 1) {
                        searchProviders.first()
                    } else {
                        if (it.isLocalCoordinate()) {
                            PlacesMapSearchActivity.PlaceSearchProvider.NAVER
                        } else {
                            PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE
                        }
                    }
                    Flowable.defer { apiCreator.createSearchAddressApi(currentLatitude, currentLongitude) }
                } else {
                    Flowable.error(SEIllegalCoordinateException())
                }
            }
            .flatMap {
                currentAddress = it
                Flowable.defer { apiCreator.createStartNearbySearchApi(currentLatitude, currentLongitude) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isRunning = false }
            .subscribe(
                { items ->
                    searchListener?.setProvider(mainProvider)
                    searchListener?.onSearchAddressFromCoordinate(currentAddress)
                    searchListener?.onSearchCurrentCoordinate(currentLatitude, currentLongitude)
                    searchListener?.onSearchComplete(items, true)
                },
                { error ->
                    if (error is TimeoutException) {
                        locationSearchManager?.removeListener(flowableSource)
                    }
                    searchListener?.onSearchError(error, error !is SEIllegalCoordinateException)
                },
            )
    }

    /**
     * 기본 서울 시청 좌표(37.5666103, 126.9783882) 를 기반으로 검색 한다.
     */
    fun searchNearByDefaultPosition() {
        stopSearch()
        isRunning = true
        // These fixed coordinates stand in for a device location. They must be written before
        // subscribing, because checkCurrentIsLocalFlowable and the deferred search read them when
        // they run.
        currentLatitude = 37.5666103
        currentLongitude = 126.9783882
        var mainProvider = PlacesMapSearchActivity.PlaceSearchProvider.NAVER
        disposable = checkCurrentIsLocalFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                // Same provider choice as in createSearchApi, used here only for setProvider.
                mainProvider = if (searchProviders.size == 1) {
                    searchProviders.first()
                } else if (it.isLocalCoordinate()) {
                    PlacesMapSearchActivity.PlaceSearchProvider.NAVER
                } else {
                    PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE
                }
                Flowable.defer { apiCreator.createStartNearbySearchApi(currentLatitude, currentLongitude) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isRunning = false }
            .subscribe(
                { items ->
                    searchListener?.setProvider(mainProvider)
                    searchListener?.onSearchComplete(items, true)
                },
                { error ->
                    searchListener?.onSearchError(error, true)
                },
            )
    }

    /**
     * Loads another page from the API chosen by the last search, and does nothing while a search
     * runs. createSearchNextPage may return null; then disposable becomes null and nothing is
     * subscribed.
     */
    fun maybeSearchNextPage() {
        if (isRunning) {
            return
        }
        stopSearch()
        disposable = apiCreator.createSearchNextPage()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { isRunning = true }
            ?.doFinally { isRunning = false }
            ?.subscribe(
                { items ->
                    searchListener?.onSearchComplete(items, false)
                },
                { error ->
                    searchListener?.onSearchError(error, true)
                },
            )
    }

    /**
     * Clears isRunning even when there is no chain; disposing an active chain also runs its
     * doFinally.
     */
    fun stopSearch() {
        isRunning = false
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

    /**
     * Nulls the listener and the location manager, so later callbacks and location requests do
     * nothing and isGpsOn returns false.
     */
    fun release() {
        stopSearch()
        searchListener = null
        locationSearchManager?.removeListener(flowableSource)
        locationSearchManager = null
    }

    /**
     * Answers for the apiCreator left by the most recent locality check.
     */
    fun hasNextPage(): Boolean {
        return apiCreator.hasNextPage()
    }

    fun isRunning(): Boolean {
        return isRunning
    }

    /**
     * Keeps points in input order on a first-wins basis: a point is kept only if it lies at least
     * 500 m from every point already kept. Example: A, then B 300 m from A, then C 800 m from A
     * gives [A, C].
     */
    private fun distinctExifLocations(attachedImageExifCoordinateList: List<Pair<Double, Double>>) : List<Pair<Double, Double>>{
        val uniqueCoords = ArrayList<Pair<Double, Double>>()
        // distanceBetween writes the distance in metres to results[0]; the other slots hold
        // bearings and are not read.
        val results = FloatArray(3)
        attachedImageExifCoordinateList.filter { pair ->
            var isUnique = true
            for (coord in uniqueCoords) {
                Location.distanceBetween(coord.first, coord.second, pair.first, pair.second, results)
                if (results[0] < 500f) { // 500m 이내라면 중복으로 처리
                    isUnique = false
                    break
                }
            }
            if (isUnique) {
                uniqueCoords.add(pair)
                true
            } else {
                false
            }
        }
        return uniqueCoords
    }

    fun isGpsOn(): Boolean {
        // Returns false when the location manager is null, including after release.
        return locationSearchManager?.isGpsOn() ?: false
    }
}
