/*
 * Drives MyMomentRepository against a local editor-platform server that returns the queued JSON
 * pages in order, so each fetch consumes the next enqueued response. The account holder is set
 * before each test because the request's blogId is checked against the user given there. Fetches
 * run on the IO dispatcher through await while the test thread pumps the main looper, where the
 * pages are merged. The test checks three things in order: the first request's path and query, the
 * merge of page two with its repeat removed, and a null result once the total is reached.
 */
package com.navercorp.android.fennonia.editor.moment

import android.os.Looper
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfo
import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfoHolder
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.hostConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The user's moments, paged from the editor platform as the moment picker pages them: each next
 * page is merged into the earlier ones, and paging stops once the total is reached.
 */
@RunWith(RobolectricTestRunner::class)
class MyMomentRepositoryTest {

    /**
     * Shared by the server rule and the repository, so both use the same editor config name.
     */
    private val key = EditorKey(config = "moment-test")

    /**
     * A new rule comes with each test-class instance, so queued pages do not carry over from one
     * test to another.
     */
    @get:Rule
    val server = LocalEditorPlatform(key.config, hostConfiguration("momentapp"))

    /**
     * Runs before each test; userId and the full id are both "blogger", the value the first
     * request is expected to send as blogId.
     */
    @Before
    fun signIn() {
        SENaverAccountInfoHolder.init(object : SENaverAccountInfo {
            override val userId = "blogger"
            override val naverFullId = "blogger"
            override val cookie = ""
        }, "KinApp")
    }

    /** Runs [block] off the main thread, running the main looper (where pages are merged) meanwhile. */
    private fun <T> await(block: suspend () -> T): T {
        // Runs block on the IO dispatcher, so the calling thread stays free to drive the main
        // looper in the loop below.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        // Ten seconds of wall-clock time; once it passes, check throws IllegalStateException with
        // "timed out".
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Advances the paused main looper by 50 ms of virtual time so posted merge work runs;
            // the 10 ms sleep gives the IO thread real time to go on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // The deferred is already complete here, so runBlocking returns at once and rethrows any
        // exception block threw.
        return runBlocking { result.await() }
    }

    /**
     * Every moment has the same addDate, so only the title and URL number tell them apart.
     */
    private fun moment(n: Int) = """{"addDate":"1663045545000","title":"Moment $n","url":"https://moment.example/$n"}"""

    @Test
    fun pagesAreMergedWithoutRepeatsUntilTheTotalIsReached() {
        // Page 1 holds moments 1 and 2 of a total of 3, and page 2 repeats moment 2 beside moment
        // 3, so a plain append would give four items.
        server.enqueue(MockResponse().setBody("""{"page":1,"totalCount":3,"results":[${moment(1)},${moment(2)}]}"""))
        server.enqueue(MockResponse().setBody("""{"page":2,"totalCount":3,"results":[${moment(2)},${moment(3)}]}"""))
        val repository = MyMomentRepository(key)

        val first = await { repository.fetchMyMomentsFirstPage() }
        assertEquals(listOf("Moment 1", "Moment 2"), first.results.map { it.title })
        // takeRequest returns the recorded requests in arrival order; this one is the first
        // page's.
        val request = server.takeRequest().requestUrl!!
        assertEquals("/api/momentapp/v1/moments", request.encodedPath)
        assertEquals(listOf("blogger", "1", "10"),
            listOf("blogId", "page", "itemCount").map { request.queryParameter(it) })

        // The repeated moment 2 is kept once.
        val merged = await { repository.fetchMyMomentsNextPage() }!!
        // Three titles, not four: the two items of each page, less the repeated moment 2.
        assertEquals(listOf("Moment 1", "Moment 2", "Moment 3"), merged.results.map { it.title })
        // The merged result carries the page number of the latest page fetched.
        assertEquals(2, merged.page)
        assertEquals("2", server.takeRequest().requestUrl!!.queryParameter("page"))

        // All three are loaded: nothing more is asked for.
        assertNull(await { repository.fetchMyMomentsNextPage() })
    }
}
