/*
 * Calls MaterialBrowserSource.load directly against a local server, as the browser's grid would.
 * MaterialSearchApi is bound to the same KEY. A travel search with a filter loads two pages; the
 * test checks the query sent each time, the total passed to the callback and the page keys. An
 * empty book best-seller page, and a shopping search with no query, each come back as an error. A
 * last case checks FilterState alone: the photo filter's default query pair, and that its last
 * enabled option cannot be unticked.
 */
package com.navercorp.android.fennonia.editor.material

import androidx.paging.PagingSource
import com.navercorp.android.fennonia.editor.material.model.FilterState
import com.navercorp.android.fennonia.editor.material.model.FilterType
import com.navercorp.android.fennonia.editor.material.model.MaterialBrowserException
import com.navercorp.android.fennonia.editor.material.repository.MaterialBrowserSource
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.apis.MaterialSearchApi
import com.navercorp.android.fennonia.network.hostConfiguration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The material browser's pages, as its grid loads them: each tab's search on the editor
 * platform (a local server), with the travel tab's filter sent along.
 */
@RunWith(RobolectricTestRunner::class)
class MaterialBrowserSourceTest {

    /**
     * The server and the api share KEY, so the api's requests reach this server.
     */
    @get:Rule
    val server = LocalEditorPlatform(KEY, hostConfiguration("matapp"))

    private val api = MaterialSearchApi(KEY)

    @Test
    fun aFilteredTravelSearchPagesOnWithTheFilterUntilTheTotalIsLoaded() = runBlocking {
        // Page 1 returns two items out of a total of 3, with next.start set to "3".
        server.enqueue(MockResponse().setBody(
            """{"total":3,"items":[{"id":"t1","nameEn":"Busan"},{"id":"t2","nameEn":"Jeju"}],"next":{"start":"3"}}"""))
        // Page 2 brings the third item. This reaches the total even though a next start is still
        // given.
        server.enqueue(MockResponse().setBody("""{"total":3,"items":[{"id":"t3","nameEn":"Seoul"}],"next":{"start":"4"}}"""))
        // Domestic places unticked: overseas places and attractions stay
        val filter = FilterState.forMaterial(Material.Travel).toggle(FilterType.DomesticPlace)
        // -1 means the total has not been reported yet. The callback overwrites it.
        var total = -1
        // The query "sea" and the filter's query pair are sent with every page. The callback
        // receives the server's total.
        val source = MaterialBrowserSource(api, Material.Travel, "sea", filter.toQueryPair()) { total = it }

        // Refresh with a load size of 2 requests the first page.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        // The Append key 1 is the nextKey that the first page returned.
        val last = source.load(PagingSource.LoadParams.Append(1, 2, false)) as PagingSource.LoadResult.Page

        // Requests come off the server in the order they were sent.
        val one = server.takeRequest().requestUrl!!
        assertEquals("/api/matapp/v1/material/travel", one.encodedPath)
        // The filterType value comes from the toggled filter's query pair.
        assertEquals(listOf("sea", "OP"), listOf(one.queryParameter("q"), one.queryParameter("filterType")))
        val two = server.takeRequest().requestUrl!!
        // Page 2 sends start "3", taken from page 1's next.start, and keeps the same filterType.
        assertEquals(listOf("3", "OP"), listOf(two.queryParameter("start"), two.queryParameter("filterType")))
        assertEquals(3, total)
        assertEquals(listOf("t1", "t2", "t3"), (first.data + last.data).map { it.dataId })
        // After page 1 there is a next key. After page 2 the three loaded items match the total of
        // 3, so nextKey is null.
        assertEquals(1, first.nextKey)
        assertNull(last.nextKey)
    }

    @Test
    fun anEmptyFirstPageIsNoResultAndShoppingNeedsAQuery() = runBlocking {
        // Only one response is queued, because the shopping search must end before any request.
        server.enqueue(MockResponse().setBody("""{"total":0,"items":[]}"""))

        // An empty query on the book tab asks for the best sellers.
        val books = MaterialBrowserSource(api, Material.Book, "", null)
            .load(PagingSource.LoadParams.Refresh(null, 20, false))
        val shopping = MaterialBrowserSource(api, Material.Shopping, "", null)
            .load(PagingSource.LoadParams.Refresh(null, 20, false))

        // Only one request is taken, the best-seller one.
        assertEquals("/api/matapp/v1/material/books/best-seller", server.takeRequest().requestUrl!!.encodedPath)
        // The empty best-seller page is reported as NotRound, not as an empty Page.
        assertEquals(MaterialBrowserException.NotRound, (books as PagingSource.LoadResult.Error).throwable)
        // A shopping search with no query fails with ShoppingEmptyQuery before any request is
        // sent.
        assertEquals(MaterialBrowserException.ShoppingEmptyQuery, (shopping as PagingSource.LoadResult.Error).throwable)
    }

    @Test
    fun theLastEnabledFilterCannotBeUnticked() {
        val photo = FilterState.forMaterial(Material.Photo)
        // Untick the last option; only the remaining enabled options stay on.
        val portraitOnly = photo.toggle(photo.states.keys.last())

        // The default photo state gives the pair "orientation" to "PL".
        assertEquals("orientation" to "PL", photo.toQueryPair())
        // After the toggle, the first option has no other enabled option beside it, so it cannot
        // be unticked.
        assertEquals(false, portraitOnly.hasOtherEnabled(portraitOnly.states.keys.first()))
    }

    private companion object {
        /**
         * One key names the server's config and the api, so both refer to the same platform.
         */
        const val KEY = "material-browser-test"
    }
}
