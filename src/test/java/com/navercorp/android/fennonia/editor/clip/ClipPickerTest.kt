/*
 * Tests the clip picker in two ways. The first builds the picker activity from
 * ClipResultContract's intent, then checks the request it sends and the clip it hands back. The
 * second calls ClipSource.load directly for an empty first page. The @Before sign-in sets the
 * account, and its userId is sent as the blogId query parameter. idleUntil steps the main looper
 * and real time in turn, so work posted to the main thread and network calls on other threads can
 * both move forward.
 */
package com.navercorp.android.fennonia.editor.clip

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingSource
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.clip.model.ClipException
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.hostConfiguration
import com.navercorp.android.fennonia.network.model.clip.Clip
import environment.AccountInfo
import environment.AppEnvironment
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.ClipAction
import java.time.Duration

/**
 * The clip picker, opened as the toolbar's clip button opens it: the user's clips are listed from
 * the editor platform and the chosen one is handed back.
 */
@RunWith(RobolectricTestRunner::class)
class ClipPickerTest {

    /**
     * The server rule, the contract's intent and ClipSource all take this key, so they all reach
     * the same local server.
     */
    private val key = EditorKey(config = "clip-test")

    @get:Rule
    val server = LocalEditorPlatform(key.config, hostConfiguration("clipapp"))

    @Before
    fun signIn() {
        // The userId "blogger" is checked below as the request's blogId.
        AppEnvironment.init(object : AccountInfo {
            override val userId = "blogger"
            override val naverFullId = "blogger"
            override val loginCookie = ""
        })
    }

    /**
     * Polls for up to 10 seconds of real time. Each round runs 50 ms of main-looper time, then
     * sleeps 10 ms so background threads can progress. Past the deadline, check fails with "timed
     * out".
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun theUsersClipsAreListedAndTheChosenOneIsHandedBack() {
        // The listed clip has an empty image (zero size). Only its title, url and addDate matter
        // to the result check.
        server.enqueue(MockResponse().setBody(
            """{"page":1,"totalCount":1,"results":[{"addDate":"1663045545000","title":"Trip",""" +
                """"url":"https://clip.example/1","image":{"url":"","width":0,"height":0}}]}"""))
        // An empty page 2 ends paging.
        server.enqueue(MockResponse().setBody("""{"page":2,"totalCount":1,"results":[]}"""))
        val contract = ClipResultContract()
        // This is the same intent the editor would use to open the picker.
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), key)

        val activity = Robolectric.buildActivity(ClipActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[ClipViewModel::class.java]

        // The takeRequest call below would block if no request had been made, so this waits for
        // page 1 to be loaded first.
        idleUntil { viewModel.totalCount == 1 }
        // The first request taken is the page-1 list request, which is checked for path, blogId
        // and page.
        val request = server.takeRequest().requestUrl!!
        assertEquals("/api/clipapp/v1/moments", request.encodedPath)
        assertEquals(listOf("blogger", "1"), listOf(request.queryParameter("blogId"), request.queryParameter("page")))

        // The handed-back value must equal this clip once parseResult reads it from the result
        // intent.
        val clip = Clip(addDate = "1663045545000", title = "Trip", url = "https://clip.example/1")
        viewModel.onAction(ClipAction.ClipItemClickAction(clip))
        idleUntil { activity.isFinishing }

        val shadow = shadowOf(activity)
        // The picker finishes with RESULT_OK, and parseResult turns the result intent back into a
        // Clip.
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(clip, contract.parseResult(shadow.resultCode, shadow.resultIntent))
    }

    @Test
    fun anEmptyFirstPageIsNoResultRatherThanAnEmptyList() = runBlocking {
        // Page 1 has a totalCount of 0 and no results.
        server.enqueue(MockResponse().setBody("""{"page":1,"totalCount":0,"results":[]}"""))

        // Refresh(null, 20, false) asks for the first page: no key, a load size of 20 and no
        // placeholders.
        val result = ClipSource(key).load(PagingSource.LoadParams.Refresh(null, 20, false))

        // An empty first page comes back as LoadResult.Error carrying NoResult, not as a Page with
        // an empty list.
        assertEquals(ClipException.NoResult, (result as PagingSource.LoadResult.Error).throwable)
    }
}
