/*
 * Turns a search query into place suggestions by calling LocationApi.autoComplete with the
 * device's default locale language, then maps each returned prediction to a PlaceSearchKeyword. A
 * failed call is logged and then rethrown by getOrThrow, so callers still get the error, while
 * cancellation skips the log.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.autocomplete

import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.placesmap.model.PlaceSearchKeyword
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlinx.coroutines.ensureActive
import com.navercorp.android.fennonia.network.model.location.GProxyAutoCompleteResult
import java.util.Locale
import kotlin.coroutines.coroutineContext

class GoogleAutoCompleteApi(
    private val locationApi: LocationApi
) : AutocompleteApi {
    override suspend fun fetchSuggestions(query: String): List<PlaceSearchKeyword> {
        val response: Result<GProxyAutoCompleteResult> = try {
            Result.success(locationApi.autoComplete(query, Locale.getDefault().language))
        } catch (error: Throwable) {
            // A cancelled coroutine rethrows here instead of being logged as a failure
            coroutineContext.ensureActive()
            Result.failure(error)
        }
        response.exceptionOrNull()?.let {
            SEOneLogger.errorThrowable("GoogleAutoCompleteApi", it, true)
        }
        return response.getOrThrow().toPredictions()
    }

    fun GProxyAutoCompleteResult.toPredictions(): List<PlaceSearchKeyword> {
        val predictions = mutableListOf<PlaceSearchKeyword>()
        // A null result list gives an empty suggestion list rather than an error.
        if (results == null) {
            return predictions
        }
        results.forEach {
            val description = it.description.orEmpty()
            // With no terms, the term falls back to the whole untrimmed description, while the
            // stored description is trimmed, so " Seoul Station" keeps its leading space only in
            // the term.
            val term = it.terms.firstOrNull()?.value ?: description
            predictions.add(PlaceSearchKeyword(description.trim(), it.placeId, term))
        }
        return predictions
    }
}
