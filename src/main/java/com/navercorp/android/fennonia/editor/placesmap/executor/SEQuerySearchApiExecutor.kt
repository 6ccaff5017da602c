/*
 * Runs place searches off the main thread and hands results or errors to a PlacesMapView listener
 * on the main dispatcher. It keeps one PlaceSearchApi, picked by provider, and one searchJob
 * shared by the first-page search and the next-page fetch, so starting either search cancels the
 * other. Because each suspend function launches inside coroutineScope, it returns only after its
 * job ends. After destroy, the null listener makes any late callback a no-op.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor

import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapView
import com.navercorp.android.fennonia.editor.placesmap.executor.api.query.GoogleQuerySearchApi
import com.navercorp.android.fennonia.editor.placesmap.executor.api.query.NaverQuerySearchApi
import com.navercorp.android.fennonia.editor.placesmap.executor.api.query.PlaceSearchApi
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 장소 검색 API를 공통으로 제어하는 실행기.
 * - 현재 선택된 검색 공급자(Naver/Google)의 [PlaceSearchApi]를 유지
 */
class SEQuerySearchApiExecutor(
    private var listener: PlacesMapView?,
    provider: PlacesMapSearchActivity.PlaceSearchProvider,
    private val locationApi: LocationApi,
    private val searchOption: Int?
) {
    /**
     * Holds the last launched search; cancelSearch and isSearchRunning act on it only.
     */
    private var searchJob: Job? = null

    private var searchApi: PlaceSearchApi =
            if (provider == PlacesMapSearchActivity.PlaceSearchProvider.NAVER) {
                NaverQuerySearchApi(locationApi)
            } else {
                GoogleQuerySearchApi(locationApi, searchOption)
            }

    fun setSearchProvider(provider: PlacesMapSearchActivity.PlaceSearchProvider) {
        // provider 변경 시 기존 API를 release하지 않고 참조를 교체합니다.
        searchApi = if (provider == PlacesMapSearchActivity.PlaceSearchProvider.NAVER) {
            NaverQuerySearchApi(locationApi)
        } else {
            GoogleQuerySearchApi(locationApi, searchOption)
        }
    }

    /**
     * Delegates entirely to the current API's isAvailable, so it changes when the provider is
     * switched.
     */
    fun hasNextPage(): Boolean = searchApi.isAvailable()

    /**
     * False when no search has started, once the job completes, and immediately after cancel.
     */
    fun isSearchRunning(): Boolean = searchJob?.isActive == true

    suspend fun maybeSearchLocationNextPage() {
        coroutineScope {
            // 다음 페이지 조회 중에는 중복 호출을 막는다.
            if (isSearchRunning()) {
                // Leaves the active job untouched, so repeated scroll-triggered calls cause only
                // one fetch.
                return@coroutineScope
            }

            cancelSearch()
            // The fetch itself runs on the IO dispatcher, and each outcome hops to main in a child
            // coroutine.
            searchJob = launch(SeDispatchers.ioDispatcher) {
                val result = try {
                    Result.success(searchApi.fetchPlaces())
                } catch (e: Throwable) {
                    // 취소된 경우에는 실패로 처리하지 않고 취소를 전파한다.
                    coroutineContext.ensureActive()
                    Result.failure(e)
                }
                result.onSuccess { list ->
                    if (list != null) {
                        launch(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
                            listener?.showResults(list, false)
                        }
                    }
                }.onFailure { throwable ->
                    launch(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
                        listener?.showError(throwable, true)
                    }
                }
            }
        }
    }

    fun destroy() {
        cancelSearch()
        // 실제 API 리소스 정리
        searchApi.release()
        // Callbacks use safe calls, so clearing this stops any pending delivery.
        listener = null
    }

    suspend fun startSearchLocation(query: String, currentLatitude: Double, currentLongitude: Double) {
        coroutineScope {
            cancelSearch()
            // The immediate main dispatcher starts without a redispatch when already on main; only
            // searchNearby moves to IO, and the callbacks then run on main directly.
            searchJob = launch(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
                val result = try {
                    Result.success(
                        withContext(SeDispatchers.ioDispatcher) {
                            searchApi.searchNearby(query, currentLatitude, currentLongitude)
                        }
                    )
                } catch (e: Throwable) {
                    // 취소된 경우에는 실패로 처리하지 않고 취소를 전파한다.
                    coroutineContext.ensureActive()
                    Result.failure(e)
                }
                result.onSuccess { list ->
                    // PlaceSearchApi is Java: the list its Kotlin searches give back is never null.
                    listener?.showResults(list!!, true)
                }.onFailure { throwable ->
                    listener?.showError(throwable, true)
                }
            }
        }
    }

    fun cancelSearch() {
        searchJob?.cancel()
    }
}
