/*
 * Runs MaterialSearchApi against a local server registered under app code matapp. It checks the
 * endpoint and query each search builds, and how the JSON replies map to items and paging. The
 * photo test chains two calls: the next-page query from the first reply is passed back in as the
 * second call's query map.
 */
package com.navercorp.android.fennonia.network

import com.navercorp.android.fennonia.network.apis.MaterialSearchApi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The material browser's searches against the editor platform's material endpoints, on a local
 * server.
 */
@RunWith(RobolectricTestRunner::class)
class MaterialSearchApiTest {

    @get:Rule
    val server = LocalEditorPlatform(KEY, hostConfiguration("matapp", serviceId = "matsvc"))

    @Test
    fun anEmptySearchAsksForPopularNews() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"count":1,"total":1,"items":[{"title":"Rain","dataId":"a1","subId":"o9","officeName":"Daily","imageOriginLink":"n.jpg"}]}"""))

        // An empty keyword goes to the popular-news endpoint; the caller's count of 5 is kept and
        // s=1 is added beside it.
        val news = MaterialSearchApi(KEY).requestMaterialNewsList("", mapOf("count" to "5"))

        val url = server.takeRequest().requestUrl!!
        assertEquals("/api/matapp/v1/material/news/popular", url.encodedPath)
        assertEquals(listOf("5", "1"), listOf(url.queryParameter("count"), url.queryParameter("s")))
        val item = news.items.single()
        assertEquals(listOf("news", "Daily", "o9", "n.jpg"), listOf(item.materialType, item.officeName, item.subId, item.image))
    }

    @Test
    fun aPhotoPageWithMoreGivesTheNextPageQuery() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"hasMore":true,"result":[]}"""))
        server.enqueue(MockResponse().setBody("""{"hasMore":false,"result":[]}"""))
        val api = MaterialSearchApi(KEY)

        val first = api.requestMaterialPhotoList("sea", emptyMap())
        // first.next is non-null here because the first reply had hasMore true, and passing it
        // back moves page from 1 to 2.
        val last = api.requestMaterialPhotoList("sea", first.next!!)

        val one = server.takeRequest().requestUrl!!
        assertEquals("/api/matapp/v1/images", one.encodedPath)
        assertEquals(listOf("sea", "1"), listOf(one.queryParameter("query"), one.queryParameter("page")))
        assertEquals("2", server.takeRequest().requestUrl!!.queryParameter("page"))
        // The photo reply carries no total, and the result reports Int.MAX_VALUE in its place.
        assertEquals(Int.MAX_VALUE, first.total)
        assertNull(last.next)
    }

    private companion object {
        const val KEY = "material-test"
    }
}
