/*
 * Calls StickerPackListApiClient.fetch against a MockWebServer answering one pack-list JSON, waits
 * for the listener, and checks both the parsed result and the request sent. The listener stores
 * the response on success and throws on failure, and idleUntil polls until a response is stored.
 * Setup points the API host property at the server and sets GlobalContext; teardown clears the
 * property and stops the server.
 */
package sticker.naver.com.nsticker.network.client

import com.nhn.android.kin.call.idleUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sticker.naver.com.nsticker.GlobalContext

/** The pack list client: its request goes to the sticker API and the usable packs come back as pack/key pairs. */
@RunWith(RobolectricTestRunner::class)
class StickerPackListApiClientTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("kin.sticker.apiHost", server.url("/").toString())
        GlobalContext.INSTANCE.setContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        System.clearProperty("kin.sticker.apiHost")
        server.shutdown()
    }

    @Test
    fun usablePacksComeBackAsKeys() {
        server.enqueue(MockResponse().setBody(
            """{"result":{"stickerPacks":[{"pack":"cony","key":"k1"}],"unusedStickerPacks":["old"]}}"""))
        // Written by the listener, read only after idleUntil sees it set.
        var answer: StickerPackListApiClient.Response? = null

        // Only the service code is given, so the request's resolution comes from the client's
        // fallback.
        StickerPackListApiClient().fetch(StickerPackListApiClient.Param("kin"),
            object : ApiClient.Listener<StickerPackListApiClient.Response> {
                override fun onFetchSuccess(response: StickerPackListApiClient.Response) { answer = response }
                // Throwing turns a failed fetch into a test failure with its cause attached.
                override fun onFetchFailure(t: Throwable?) = throw AssertionError(t)
            })
        idleUntil { answer != null }

        // single() also fails if the unusedStickerPacks entry old had become a key; only
        // stickerPacks entries count.
        val key = answer!!.stickerPackKeyList.single()
        assertEquals("cony" to "k1", key.packName to key.key)
        // An empty resolution falls back to xhdpi.
        assertEquals("xhdpi", server.takeRequest().requestUrl!!.queryParameter("resolution"))
    }
}
