/*
 * Runs LocationApi against a local server registered under app code mapapp and service id mapsvc.
 * It checks the path and query each call builds and the fields parsed from canned JSON. Each test
 * queues its replies first, makes its calls, then takes the recorded requests in the order they
 * were sent.
 */
package com.navercorp.android.fennonia.network

import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The place picker's calls: place suggestions and static maps through the editor platform's maps
 * proxy, on a local server.
 */
@RunWith(RobolectricTestRunner::class)
class LocationApiTest {

    @get:Rule
    val server = LocalEditorPlatform(KEY, hostConfiguration("mapapp", serviceId = "mapsvc"))

    @Test
    fun placeSuggestionsComeFromTheMapsProxy() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"status":"OK","predictions":[{"description":"Seoul Station","place_id":"p1","terms":[],"types":[]}]}"""))

        val result = LocationApi(KEY).autoComplete("seoul st", "en")

        val url = server.takeRequest().requestUrl!!
        // The app code given to hostConfiguration becomes the path segment after /api/, so the
        // registered configuration decides which proxy path is hit.
        assertEquals("/api/mapapp/v1/map/google/place/ac", url.encodedPath)
        assertEquals(listOf("seoul st", "en"), listOf(url.queryParameter("input"), url.queryParameter("language")))
        assertEquals("p1", result.results!!.single().placeId)
    }

    @Test
    fun onlyASingleMarkerCentresAndZoomsTheStaticMap() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"url":"map.png"}"""))
        server.enqueue(MockResponse().setBody("""{"url":"map.png"}"""))
        val api = LocationApi(KEY)

        // With one marker, the request carries zoom 17 and only the first of the two icon URLs
        // given; with two markers, neither zoom nor centre is sent.
        api.staticMap(300, 200, listOf(37.5 to 127.0), listOf("a.png", "b.png"), "ko")
        api.staticMap(300, 200, listOf(37.5 to 127.0, 35.1 to 129.0), null, "ko")

        // Requests come out in the order sent, so one is the single-marker map and two is the
        // two-marker map.
        val one = server.takeRequest().requestUrl!!
        assertEquals("/api/mapapp/v1/map/google/staticmap", one.encodedPath)
        assertEquals("mapsvc", one.queryParameter("serviceId"))
        assertEquals("17", one.queryParameter("zoom"))
        assertEquals(listOf("a.png"), one.queryParameterValues("iconUrls"))
        assertEquals("300x200", one.queryParameter("size"))
        val two = server.takeRequest().requestUrl!!
        assertEquals(2, two.queryParameterValues("markers").size)
        assertNull(two.queryParameter("zoom"))
        assertNull(two.queryParameter("center"))
    }

    private companion object {
        const val KEY = "location-test"
    }
}
