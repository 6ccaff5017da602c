/*
 * Opens MyMomentActivity from the intent MyMomentStartIntent builds, with a local editor-platform
 * server queued to answer one page that holds a single moment. The test pumps the main looper
 * until the row at position 1 is bound with a click listener. It then taps that row and waits for
 * the activity to finish. The result is read through MyMomentResultIntent.Reader and compared with
 * the queued URL, and the recorded request's path is checked.
 */
package com.navercorp.android.fennonia.editor.moment

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfo
import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfoHolder
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.hostConfiguration
import com.navercorp.android.smarteditor.editor.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The My Moment screen as its start intent opens it: the user's moments are listed from the editor
 * platform, and the one tapped is the screen's result.
 */
@RunWith(RobolectricTestRunner::class)
class MyMomentScreenTest {

    /**
     * Used for both the server rule and the start intent, so the activity's requests resolve to
     * this server's host configuration.
     */
    private val key = EditorKey(config = "moment-screen-test")

    @get:Rule
    val server = LocalEditorPlatform(key.config, hostConfiguration("momentapp"))

    /**
     * Polls condition, advancing the main looper by 50 ms of virtual time each round and sleeping
     * 10 ms of real time so background work can post back; throws "timed out" after ten seconds.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun theTappedMomentIsReturned() {
        // Set before the activity is built, so the account is in place for the listing request.
        SENaverAccountInfoHolder.init(object : SENaverAccountInfo {
            override val userId = "blogger"
            override val naverFullId = "blogger"
            override val cookie = ""
        }, "KinApp")
        // One page whose totalCount is 1 and which holds the only moment; it is the single
        // response queued, so only one listing request is answered.
        server.enqueue(MockResponse().setBody("""{"page":1,"totalCount":1,"results":[{"addDate":"1663045545000",
            "title":"Moment 1","url":"https://moment.example/1","image":{"url":"","width":10,"height":10}}]}"""))
        // Built from the same key as the server, which ties the screen's requests to it.
        val intent = MyMomentStartIntent.buildStartData(RuntimeEnvironment.getApplication(), key)
        val activity = Robolectric.buildActivity(MyMomentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!

        // The count row, then the moment.
        idleUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.hasOnClickListeners() == true }
        // Clicked only after the wait above has seen a listener on this row, so the click reaches
        // the bound handler.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Finishing is the sign that the tap was handled and a result set.
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result identifies the tapped moment by the URL from the queued response.
        assertEquals("https://moment.example/1", MyMomentResultIntent.Reader(shadowOf(activity).resultIntent).moment.url)
        // Only the path's end is compared; the prefix comes from the host configuration.
        assertTrue(server.takeRequest().requestUrl!!.encodedPath.endsWith("/v1/moments"))
    }
}
