/*
 * Runs the editor against a MockWebServer that answers as the maps proxy: place searches are
 * answered from the fixed PLACES list, and static-map requests get a URL built from the marker
 * count. The first test posts a PlaceItem and captures the picker activity the editor starts for a
 * result. It then drives a search and a row click in that picker and hands the picker's result
 * back to the editor with receiveResult. Last, it reads the inserted PlacesMapComponent. The
 * network caches are cleared and the editor's config pointed at this server before the item is
 * posted, so the picker's calls reach it. The other two tests check the result adapter and the
 * conversion into a component directly, without the editor.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.sticker2.ToolbarItemHolder
import com.google.gson.Gson
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.placesmap.contract.SEPlacePickerResultContract
import com.navercorp.android.fennonia.editor.placesmap.model.SEPlacePickerResult
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.editor.toolbar.item.PlaceItem
import com.navercorp.android.fennonia.network.apis.NetworkServiceFactory
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.GraphicsMode

/**
 * Place search from the editor's toolbar: the place item opens the place picker, a search lists the places the
 * maps server found, and the chosen place comes back into the document as a places-map component.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceSearchFromEditorTest {

    /** The editor platform's maps proxy: places whose names hold every word of the query, and their static map. */
    private val maps = MockWebServer().apply {
        // Answers by path rather than from a queue, so any number of requests, in any order, get
        // an answer.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                return when {
                    url.encodedPath.endsWith("/map/naver/places") -> {
                        // Lowercases the query, splits it on spaces and drops empty pieces: "seoul
                        // station" becomes [seoul, station].
                        val words = url.queryParameter("query").orEmpty().lowercase().split(" ").filter { it.isNotEmpty() }
                        // Every word must be a substring of the lowercased name. "Seoul Station"
                        // and "Seoul Station Plaza" match, while "Busan Station" lacks "seoul". An
                        // empty query keeps all three, since all() over no words is true.
                        val found = PLACES.filter { place -> words.all { it in (place["name"] as String).lowercase() } }
                        // totalCount is sent as a string, like index and id in PLACES.
                        MockResponse().setBody(Gson().toJson(
                            mapOf("result" to mapOf("place" to mapOf("page" to 1, "totalCount" to "${found.size}", "list" to found)))))
                    }
                    url.encodedPath.endsWith("/map/naver/staticmap") ->
                        MockResponse().setBody("""{"url":"https://maps.example/${url.queryParameterValues("markers").size}.png"}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // Started at construction, so maps.url is valid when the test sets the base URL.
        start()
    }

    /**
     * Each test instance has its own server, shut down after the test.
     */
    @After
    fun stop() = maps.shutdown()

    /**
     * Polls done, advancing the main looper 50 ms of virtual time per round and sleeping 10 ms of
     * real time for background threads; throws "timed out" after 30 seconds.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun aSearchedPlaceIsInsertedAsAPlacesMap() {
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to 201, "mdu" to "m"))
        // Cleared first so services built for another base URL are not reused.
        NetworkServiceFactory.clearCaches()
        // Points this editor's config at the mock server's root, which the dispatcher then answers
        // by path suffix.
        NetworkServiceFactory.setBaseUrl(program.fragment.editorKey.config, maps.url("/").toString())

        // Posted as if the place item were tapped; the editor then starts the picker for a result.
        program.fragment.eventBus.post(ToolbarItemHolder(PlaceItem()))
        // peek waits without consuming; the next line takes the started intent.
        idleUntil { shadowOf(program.editor).peekNextStartedActivityForResult() != null }
        val started = shadowOf(program.editor).nextStartedActivityForResult
        // Built from the editor's own intent, so the picker gets what the editor put into it.
        val picker = Robolectric.buildActivity(PlacesMapSearchActivity::class.java, started.intent).setup().get()

        val query = picker.findViewById<EditText>(R.id.search_places_search_bar)!!
        query.setText("seoul station")
        // Runs the search as the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = picker.findViewById<RecyclerView>(R.id.search_places_result_list)!!
        idleUntil { results.adapter!!.itemCount > 0 }
        val adapter = results.adapter as SearchResultItemAdapter
        // Both Seoul names hold both words, in PLACES order; Busan Station is filtered out.
        assertEquals(listOf("Seoul Station", "Seoul Station Plaza"), adapter.items.map { it.title })

        // Lets the rows lay out before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Screen.save(results, "place-results")
        // Taps the first row, Seoul Station.
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { picker.supportFragmentManager.fragments.any { it is PlacesMapStaticMapFragment && it.isResumed } }
        // The static map's address comes from the maps server; then the title bar's done button (finishSearch).
        idleUntil { ViewModelProvider(picker)[PlacesMapSearchViewModel::class.java].thumbnail != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Screen.save(picker.window.decorView, "place-map")
        // Sets the picker's result code and data, read back on the next line.
        picker.finishSearch()

        // Delivers the picker's result to the editor as the answer to the request matched by the
        // started intent.
        shadowOf(program.editor).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idleUntil { program.fragment.documentAdapter.viewModels.any { it.component is PlacesMapComponent } }
        val map = program.fragment.documentAdapter.viewModels.first { it.component is PlacesMapComponent }.component as PlacesMapComponent
        // Only the tapped place is in the component.
        assertEquals(listOf("Seoul Station"), map.places.map { it.name })
        // The search engine string comes from the picker's provider.
        assertEquals("naver", map.searchEngine)
        // The static map of the one chosen place is the component's thumbnail.
        assertEquals("https://maps.example/1.png", map.thumbnail.src)
        // Destroys the editor so it does not outlive this test.
        program.destroy()
    }

    @Test
    fun aRowClickedBeforeNewResultsAreBoundChoosesThePlaceItShows() {
        // Records each title the listener receives; reload clicks are ignored.
        val chosen = mutableListOf<String?>()
        val adapter = SearchResultItemAdapter(object : SearchResultItemAdapter.SearchResultItemViewListener {
            override fun onClickReload() = Unit
            override fun onClickItem(item: SESearchResultItem) { chosen += item.title }
        })
        // Rows differ only in name; provider, empty address and coordinates are fixed.
        fun place(name: String) = SESearchResultItem(PlacesMapSearchActivity.PlaceSearchProvider.NAVER, name, "", 37.5, 127.0)
        adapter.items = listOf(place("Seoul Station"), place("Seoul Station Plaza"))
        // The FrameLayout serves only as the parent for inflation, with the view type of position
        // 1.
        val row = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1))
        adapter.onBindViewHolder(row, 1)

        // A new search's one result replaces the list before the rows are bound again.
        adapter.items = listOf(place("Busan Station"))
        // The row still shows "Seoul Station Plaza", while the new list has no item at index 1.
        row.itemView.performClick()

        // The click chooses the item the row was bound with, not one looked up by position in the
        // replaced list.
        assertEquals(listOf("Seoul Station Plaza"), chosen)
    }

    @Test
    fun aPlaceWithoutCoordinatesIsLeftOutOfThePlacesMap() {
        // A maps result without geometry has no coordinates.
        fun place(name: String, lat: Double?) = SESearchResultItem(PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE, name, "", lat, 127.0)
        // "Nowhere" has a null latitude.
        val places = listOf(place("Seoul Station", 37.5), place("Nowhere", null))

        // The place with a null latitude is dropped when the picker result becomes a component.
        assertEquals(listOf("Seoul Station"), SEPlacePickerResult(places).toPlacesMapComponent().places.map { it.name })
        // The contract's Result converts the same way and drops the same place.
        assertEquals(listOf("Seoul Station"), SEPlacePickerResultContract.Result(places).toPlacesMapComponent().places.map { it.name })
    }

    private companion object {
        /**
         * Served by the dispatcher through Gson as they stand; only name is used for matching.
         */
        val PLACES = listOf(
            mapOf("index" to "0", "id" to "11", "name" to "Seoul Station", "address" to "Yongsan-gu, Seoul", "x" to 126.97, "y" to 37.55, "type" to "place"),
            mapOf("index" to "1", "id" to "12", "name" to "Seoul Station Plaza", "address" to "Jung-gu, Seoul", "x" to 126.97, "y" to 37.56, "type" to "place"),
            mapOf("index" to "2", "id" to "13", "name" to "Busan Station", "address" to "Dong-gu, Busan", "x" to 129.04, "y" to 35.11, "type" to "place"),
        )
    }
}
