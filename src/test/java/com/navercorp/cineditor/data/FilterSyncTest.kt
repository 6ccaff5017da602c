/*
 * Runs SyncFiltersUseCase end to end on the real Koin modules, with a MockWebServer answering
 * every HTTP call. The dispatcher routes by path: the categories route points the colour category
 * at /colors, that list names the files, and the files are served as bytes. Any other path gets
 * 404. The test checks the returned entities, the files written to storage and the signed route
 * request.
 */
package com.navercorp.cineditor.data

import com.navercorp.cineditor.common.config.CineditorConfigDelegate
import com.navercorp.cineditor.common.config.Configuration
import com.navercorp.cineditor.common.config.DeviceSupportCheckPolicy
import com.navercorp.cineditor.common.config.NeloLogger
import com.navercorp.cineditor.di.coreModule
import com.navercorp.cineditor.di.databaseModule
import com.navercorp.cineditor.di.file.fileModule
import com.navercorp.cineditor.di.filter.filterModule
import com.navercorp.cineditor.di.networkModule
import com.navercorp.cineditor.domain.filter.usecase.SyncFiltersUseCase
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The filter menu's list: SyncFiltersUseCase stores the presets, asks the sync API (on the host set
 * in Configuration.apiHost) for the colour-filter route, reads the list there and downloads each new
 * filter's LUT and thumbnail into the app's files.
 */
@RunWith(RobolectricTestRunner::class)
class FilterSyncTest {
    private val server = MockWebServer()
    /**
     * Served as the body of pop.png and compared byte for byte with the stored file.
     */
    private val lut = byteArrayOf(1, 2, 3, 4)

    /**
     * getServiceId "kin" decides which server items are kept. getHmacEncryptedUrl appends a marker
     * query, so the recorded request shows whether signing was applied.
     */
    private val delegate = object : CineditorConfigDelegate {
        override fun movieEditNClick(code: String) {}
        override fun movieEditNds(screen: String, category: String, action: String) {}
        override fun movieEditNelo(level: NeloLogger.NeloLevel, tag: String?, msg: String, throwable: Throwable?) {}
        override fun getServiceId() = "kin"
        override fun getConsumerId() = "consumer"
        override fun getHmacEncryptedUrl(url: String) = "$url?md=signed"
        override fun getDeviceSupportCheckPolicy() = DeviceSupportCheckPolicy.BLACK_LIST
    }

    /**
     * Koin is started globally, so it must be stopped before another test can start it again.
     */
    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun newFilterFromTheServerIsStoredWithItsDownloadedFilesAndPresetsNotListedThereAreRemoved() {
        // base ends with "/", so "${base}music" and similar strings become full URLs on the same
        // mock server.
        val base = server.url("/").toString()
        server.dispatcher = object : Dispatcher() {
            // Routing matches on encodedPath alone, so the appended query does not change which
            // response is sent. COLOR_10's files and the colour fallback address have no handler
            // and would get 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/consumer/prism-sync-api/resource/v3/latest/categories" ->
                    MockResponse().setBody("""[{"categoryId":"music","categoryUniqueKey":"m1","resourceUrl":"${base}music","fallbackUrl":"${base}music"},
                        {"categoryId":"color","categoryUniqueKey":"c7","resourceUrl":"${base}colors","fallbackUrl":"${base}colors2"}]""")
                "/colors" -> MockResponse().setBody("""{"version":7,"items":[
                    {"itemId":"COLOR_9","version":2,"title":"Pop","shortTitle":"P1","resourceUrl":"${base}lut/pop.png","thumbnailUrl":"${base}thumb/pop.jpg","serviceList":["kin"]},
                    {"itemId":"COLOR_10","version":1,"title":"Other","shortTitle":"O1","resourceUrl":"${base}lut/o.png","thumbnailUrl":"${base}thumb/o.jpg","serviceList":["cafe"]}]}""")
                "/lut/pop.png" -> MockResponse().setBody(Buffer().write(lut))
                "/thumb/pop.jpg" -> MockResponse().setBody("jpg")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Both are set before Koin starts and before the use case is resolved.
        Configuration.apiHost = base
        Configuration.setDelegate(delegate)
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(coreModule, networkModule, databaseModule, fileModule, filterModule)
        }

        // Runs on an IO thread because Room rejects queries on the main thread; blockingGet waits
        // for the result on the test thread.
        val filters = GlobalContext.get().get<SyncFiltersUseCase>().execute(null).subscribeOn(Schedulers.io()).blockingGet()

        // COLOR_10 is missing because its serviceList lacks "kin". COLOR_N1 is not in the server
        // list, so it comes from the stored presets. The ids are sorted because the order is not
        // part of the check.
        assertEquals(listOf("COLOR_9", "COLOR_N1"), filters.map { it.id }.sorted())
        val pop = filters.first { it.id == "COLOR_9" }
        assertEquals("P1", pop.nick)
        assertArrayEquals(lut, File(pop.storedPath!!).readBytes())
        // The thumbnail keeps the file name from its URL's last segment, pop.jpg.
        assertTrue(pop.thumbStoredPath!!.endsWith("/cineditor/resources/filter/pop.jpg"))
        // The route request went through the authorized client, signed by the host's delegate.
        assertEquals("/consumer/prism-sync-api/resource/v3/latest/categories?md=signed", server.takeRequest().path)
    }
}
