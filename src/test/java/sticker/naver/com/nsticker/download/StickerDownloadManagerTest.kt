/*
 * Runs StickerDownloadManager against a MockWebServer that the sticker module reaches through the
 * kin.sticker.apiHost system property. The manager and the view-model cache are shared singletons,
 * so setUp and tearDown set and clear the property and the cache around each test. The first test
 * serves a zip holding a pack.json listing and one image and follows it to the page's view model.
 * The second holds two downloads on latches to check that one finishing after clear leaves the
 * newer queue head in place.
 */
package sticker.naver.com.nsticker.download

import com.google.gson.Gson
import com.nhn.android.kin.call.idleUntil
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sticker.naver.com.nsticker.GlobalContext
import sticker.naver.com.nsticker.cache.StickerPageViewModelCache
import sticker.naver.com.nsticker.network.model.StickerPack
import util.StickerFileUtils
import viewmodel.StickerPageViewModel

/** A pack queued for download is fetched, unzipped into its directory, and its stickers reach its page's view model. */
@RunWith(RobolectricTestRunner::class)
class StickerDownloadManagerTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("kin.sticker.apiHost", server.url("/").toString())
        // The module takes its context from this singleton; the file check below uses the same
        // application.
        GlobalContext.INSTANCE.setContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Clearing the shared cache keeps one test's pages from reaching the next.
        StickerPageViewModelCache.INSTANCE.clear()
        System.clearProperty("kin.sticker.apiHost")
        server.shutdown()
    }

    @Test
    fun queuedPackIsDownloadedAndItsStickersListed() {
        val zip = ByteArrayOutputStream()
        // use closes the stream, which writes the zip's central directory; without it the bytes
        // are not a readable zip.
        ZipOutputStream(zip).use {
            it.putNextEntry(ZipEntry("pack.json"))
            // Sticker s1 names s1.png, the zip's second entry.
            it.write("""[{"code":"s1","packCode":"cony","file_name":"s1.png"}]""".toByteArray())
            it.putNextEntry(ZipEntry("s1.png"))
            it.write(byteArrayOf(1, 2, 3))
        }
        server.enqueue(MockResponse().setBody(Buffer().write(zip.toByteArray())))
        val pack = Gson().fromJson("""{"pack":"cony","key":"k1","fileUrl":"${server.url("/cony.zip")}"}""", StickerPack::class.java)
        val page = StickerPageViewModel()
        // Put in the cache under its pack before the download starts, as the assertions read
        // results from this page.
        StickerPageViewModelCache.INSTANCE.put(pack, page)

        page.downloadStickerPack(pack)
        // Waits for both the list and an empty queue; waiting on one alone could assert while the
        // other is still pending.
        idleUntil { page.stickerListData.value != null && StickerDownloadManager.INSTANCE.isQueueEmpty }

        assertEquals("s1", page.stickerListData.value!!.single().code)
        assertTrue(page.downloadProgressData.value!!.isDone)
        // Non-null only if s1.png was unzipped under the pack cony.
        assertNotNull(StickerFileUtils.getStickerFile(RuntimeEnvironment.getApplication(), "cony", "s1.png"))
    }

    @Test
    fun downloadFinishedAfterClearDoesNotDropTheNewHead() {
        val releaseA = CountDownLatch(1)
        val releaseB = CountDownLatch(1)
        // Runs on the server's threads: each request blocks on its pack's latch for up to 10
        // seconds, then gets a 404, so the test controls when each download ends.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                (if (request.requestUrl!!.encodedPath == "/a.zip") releaseA else releaseB).await(10, TimeUnit.SECONDS)
                return MockResponse().setResponseCode(404)
            }
        }
        val a = Gson().fromJson("""{"pack":"a","key":"ka","fileUrl":"${server.url("/a.zip")}"}""", StickerPack::class.java)
        val b = Gson().fromJson("""{"pack":"b","key":"kb","fileUrl":"${server.url("/b.zip")}"}""", StickerPack::class.java)
        val pageA = StickerPageViewModel()
        val pageB = StickerPageViewModel()
        StickerPageViewModelCache.INSTANCE.put(a, pageA)
        StickerPageViewModelCache.INSTANCE.put(b, pageB)
        try {
            pageA.downloadStickerPack(a)
            // Clears the queue while a's request is still blocked on releaseA.
            StickerDownloadManager.INSTANCE.clear()
            // Queued after the clear, b becomes the queue's head.
            pageB.downloadStickerPack(b)
            // Lets only a finish, after b already heads the queue.
            releaseA.countDown()
            // a's request flag dropping shows its finish was handled; the sleep gives any further
            // handling time before the check.
            idleUntil { !pageA.isDownloadRequested }
            Thread.sleep(200)

            // b is still downloading, so it is still the queue's head
            assertTrue(StickerDownloadManager.INSTANCE.isExistDownloadQueue(b))
        } finally {
            // Releasing both latches again in finally keeps server threads from hanging if an
            // assertion fails; counting down a released latch has no effect.
            releaseA.countDown()
            releaseB.countDown()
        }
        // Lets b's download drain before tearDown stops the server.
        idleUntil { StickerDownloadManager.INSTANCE.isQueueEmpty }
    }
}
