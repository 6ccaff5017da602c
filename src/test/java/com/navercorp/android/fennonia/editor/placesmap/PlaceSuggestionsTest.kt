/*
 * Checks that both autocomplete clients turn a reply from the maps proxy into a list of keywords.
 * A LocalEditorPlatform rule serves canned bodies under KEY. Each test enqueues one body, calls
 * fetchSuggestions once and checks what the client built from it. The Naver test also checks the
 * request path.
 */
package com.navercorp.android.fennonia.editor.placesmap

import com.navercorp.android.fennonia.editor.placesmap.executor.api.autocomplete.GoogleAutoCompleteApi
import com.navercorp.android.fennonia.editor.placesmap.executor.api.autocomplete.NaverAutoCompleteApi
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.apis.LocationApi
import com.navercorp.android.fennonia.network.hostConfiguration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The place picker's search suggestions, from either maps provider through the editor platform's
 * maps proxy.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceSuggestionsTest {

    @get:Rule
    val server = LocalEditorPlatform(KEY, hostConfiguration("placeapp"))

    @Test
    fun naverSuggestionsComeFromTheLargestGroup() = runBlocking {
        // There are two groups of suggestions, the first with one entry and the second with two.
        // Only the two-entry group is expected back.
        server.enqueue(MockResponse().setBody(
            """{"query":["gang"],"items":[[["gangneung"]],[["gangnam station"],["gangnam-gu office"]]]}"""))

        val keywords = NaverAutoCompleteApi(LocationApi(KEY)).fetchSuggestions("gang")

        assertEquals("/api/placeapp/v1/map/naver/place/ac", server.takeRequest().requestUrl!!.encodedPath)
        assertEquals(listOf("gangnam station", "gangnam-gu office"), keywords.map { it.keyword })
    }

    @Test
    fun googleSuggestionsNameThePlaceAndFallBackToTheDescription() = runBlocking {
        // The first description has spaces at both ends, and the keyword drops them. The second
        // prediction has no terms, so its display name falls back to its description.
        server.enqueue(MockResponse().setBody(
            """{"status":"OK","predictions":[
               {"description":" Seoul Station, Seoul ","place_id":"p1","terms":[{"value":"Seoul Station"}],"types":[]},
               {"description":"Busan","place_id":"p2","terms":[],"types":[]}]}"""))

        val keywords = GoogleAutoCompleteApi(LocationApi(KEY)).fetchSuggestions("s")

        assertEquals(listOf("Seoul Station, Seoul", "Busan"), keywords.map { it.keyword })
        // Each prediction's place_id becomes the keyword's region.
        assertEquals(listOf("p1", "p2"), keywords.map { it.region })
        assertEquals(listOf("Seoul Station", "Busan"), keywords.map { it.displayName })
    }

    private companion object {
        const val KEY = "place-suggestions-test"
    }
}
