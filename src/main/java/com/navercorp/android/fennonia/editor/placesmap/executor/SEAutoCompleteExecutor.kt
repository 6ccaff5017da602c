/*
 * Runs place autocomplete lookups through the API matching the chosen provider, and reports
 * suggestions or errors to a PlacesMapView. Every fetch runs as a child of one shared
 * SupervisorJob. Each new search first cancels all running children, so only the latest query
 * reports back. switchProvider replaces the API used by later searches. release cancels running
 * fetches and drops the listener, so nothing is reported after it.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor

import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity.PlaceSearchProvider
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapView
import com.navercorp.android.fennonia.editor.placesmap.executor.api.autocomplete.AutocompleteApi
import com.navercorp.android.fennonia.editor.placesmap.executor.api.autocomplete.GoogleAutoCompleteApi
import com.navercorp.android.fennonia.editor.placesmap.executor.api.autocomplete.NaverAutoCompleteApi
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

public class SEAutoCompleteExecutor(
    private var listener: PlacesMapView?,
    provider: PlaceSearchProvider,
    private val locationApi: LocationApi
) {

    /**
     * Only its children are ever cancelled, so the job itself stays active and later fetches can
     * still attach to it.
     */
    private var scope: CompletableJob = SupervisorJob(null)
    private var api: AutocompleteApi = when (provider) {
        PlaceSearchProvider.NAVER -> NaverAutoCompleteApi(locationApi)
        else -> GoogleAutoCompleteApi(locationApi)
    }

    public fun switchProvider(provider: PlaceSearchProvider) {
        api = when (provider) {
            PlaceSearchProvider.NAVER -> NaverAutoCompleteApi(locationApi)
            else -> GoogleAutoCompleteApi(locationApi)
        }
    }

    public fun release() {
        cancelScope()
        // Results that arrive after release find a null listener and are dropped.
        listener = null
    }

    public suspend fun searchAutoComplete(query: String) {
        cancelScope()

        try {
            Result.success(
                withContext(SeDispatchers.ioDispatcher + scope) {
                    api.fetchSuggestions(query)
                }
            )
        } catch (e: Throwable) {
            // checks the caller's context before the failure is reported
            coroutineContext.ensureActive()
            // A fetch cancelled by a newer query reports nothing.
            if (e is CancellationException) return
            // Every other Throwable from the fetch, not only exceptions, ends up in showError.
            Result.failure(e)
        }.onSuccess { suggestions ->
            listener?.showCategories(suggestions)
        }.onFailure {
            // Failures from the fetch are passed on unchanged, together with the flag true.
            listener?.showError(it, true)
        }
    }

    private fun cancelScope() {
        // Cancels every running fetch started by an earlier search, without cancelling the shared
        // job.
        scope.cancelChildren(null)
    }
}
