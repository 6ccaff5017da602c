package sticker.naver.com.nsticker.network

import android.content.Context
import android.util.Base64
import org.robolectric.RuntimeEnvironment
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sticker.naver.com.nsticker.GlobalContext
import sticker.naver.com.nsticker.R

/**
 * The sticker module's API client: a pack-list request goes out through RetrofitClient's common
 * interceptors, its URL signed with the module's HMAC key (msgpad, md), and the answer is read.
 */
@RunWith(RobolectricTestRunner::class)
class StickerApiSigningTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("kin.sticker.apiHost", server.url("/").toString())
        // What StickerLauncher.init does before the module makes requests.
        GlobalContext.INSTANCE.setContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        System.clearProperty("kin.sticker.apiHost")
        server.shutdown()
    }

    @Test
    fun packListRequestIsSignedAndItsAnswerRead() {
        server.enqueue(MockResponse().setBody(
            """{"result":{"stickerPacks":[{"pack":"cony","key":"k1"}],"unusedStickerPacks":["old"]}}"""))

        val answer = RetrofitClient.getApiService().listStickerPack("kin", "xhdpi", 2, false).execute()

        val list = answer.body()!!.result
        assertEquals("cony", list.stickerPacks.single().pack)
        assertEquals(listOf("old"), list.unusedStickerPacks)

        val url = server.takeRequest().requestUrl!!
        assertEquals("/gfmarket/gfmarket/proxyStickerPackListByApp.json", url.encodedPath)
        assertEquals("kin", url.queryParameter("serviceCode"))
        val msgpad = url.queryParameter("msgpad")!!
        val md = url.queryParameter("md")!!
        // The signed part is the URL as it stood before msgpad and md were added.
        val plain = url.toString().substringBefore("&msgpad=")
        val context: Context = RuntimeEnvironment.getApplication()
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(context.getString(R.string.hmac_value).toByteArray(), "HmacSHA1"))
        val expected = Base64.encodeToString(mac.doFinal((plain.take(255) + msgpad).toByteArray()), Base64.NO_WRAP)
        assertEquals(expected, md)
        assertTrue(msgpad.toLong() > 0)
    }
}
