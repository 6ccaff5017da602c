/*
 * Turns a search query into suggestions from LocationApi.naverMapAutoComplete, keeping only the
 * largest group of rows in the response. Errors take the same log-then-rethrow path as the other
 * autocomplete source, and cancellation is rethrown before anything is logged.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.autocomplete

import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.placesmap.model.PlaceSearchKeyword
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlinx.coroutines.ensureActive
import com.navercorp.android.fennonia.network.model.location.NaverMapAutoCompleteResult
import kotlin.coroutines.coroutineContext

class NaverAutoCompleteApi(
    private val locationApi: LocationApi
) : AutocompleteApi {
    override suspend fun fetchSuggestions(query: String): List<PlaceSearchKeyword> {
        val response: Result<NaverMapAutoCompleteResult> = try {
            Result.success(locationApi.naverMapAutoComplete(query))
        } catch (error: Throwable) {
            // A cancelled coroutine rethrows here instead of being logged as a failure
            coroutineContext.ensureActive()
            Result.failure(error)
        }
        response.exceptionOrNull()?.let {
            SEOneLogger.errorThrowable("NaverAutoCompleteApi", it, true)
        }
        return response.getOrThrow().toPredictions()
    }

    fun NaverMapAutoCompleteResult.toPredictions(): List<PlaceSearchKeyword> {
        val predictions = mutableListOf<PlaceSearchKeyword>()
        items.apply {
            // Sorts items in place with the largest group first, so the response object itself is
            // reordered; given groups of 2 and 5 rows, the 5-row group ends up at index 0.
            if (this.size > 1) {
                sortByDescending { it.size }
            }
            this[0].run {
                forEach {
                    // Each row's first element is cast to String as the keyword text, and only
                    // that text is passed to PlaceSearchKeyword.
                    predictions.add(PlaceSearchKeyword(it[0] as String))
                }
            }
        }
        return predictions
    }
}
