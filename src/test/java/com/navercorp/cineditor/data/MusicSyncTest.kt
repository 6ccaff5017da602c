/*
 * Runs SyncMusicListUseCase on real Koin modules against a MockWebServer that records every
 * request path. The route's first music address always answers 500, so the list can only come from
 * the fallback. The sync runs twice on the same Koin graph: the first run fetches and stores the
 * list, and the second run must return the same list after asking only for the route.
 */
package com.navercorp.cineditor.data

import com.navercorp.cineditor.common.config.CineditorConfigDelegate
import com.navercorp.cineditor.common.config.Configuration
import com.navercorp.cineditor.common.config.DeviceSupportCheckPolicy
import com.navercorp.cineditor.common.config.NeloLogger
import com.navercorp.cineditor.di.coreModule
import com.navercorp.cineditor.di.databaseModule
import com.navercorp.cineditor.di.file.fileModule
import com.navercorp.cineditor.di.music.musicModule
import com.navercorp.cineditor.di.networkModule
import com.navercorp.cineditor.domain.music.usecase.SyncMusicListUseCase
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The music menu's list: SyncMusicListUseCase reads the music route, fetches the list (falling
 * back to the route's second address when the first fails) and keeps it in Room; while the route's
 * version stays the same, the stored list is used without asking the server for it again.
 */
@RunWith(RobolectricTestRunner::class)
class MusicSyncTest {
    private val server = MockWebServer()
    /**
     * Every request path in arrival order; it is cleared between the two syncs.
     */
    private val paths = mutableListOf<String>()

    private val delegate = object : CineditorConfigDelegate {
        override fun movieEditNClick(code: String) {}
        override fun movieEditNds(screen: String, category: String, action: String) {}
        override fun movieEditNelo(level: NeloLogger.NeloLevel, tag: String?, msg: String, throwable: Throwable?) {}
        override fun getServiceId() = "kin"
        override fun getConsumerId() = "consumer"
        // Returns the URL unchanged, so the recorded paths carry no extra query.
        override fun getHmacEncryptedUrl(url: String) = url
        override fun getDeviceSupportCheckPolicy() = DeviceSupportCheckPolicy.BLACK_LIST
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun listComesFromTheFallbackAddressOnceAndThenFromTheStoreWhileTheRouteVersionHolds() {
        val base = server.url("/").toString()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                paths += path
                // Everything except the route and /music2 gets 500, including the primary address
                // /music.
                return when (path) {
                    "/consumer/prism-sync-api/resource/v3/latest/categories" -> MockResponse().setBody(
                        """[{"categoryId":"music","categoryUniqueKey":"m3","resourceUrl":"${base}music","fallbackUrl":"${base}music2"}]""")
                    "/music2" -> MockResponse().setBody("""{"version":3,"group":[{"groupId":"ACTION","items":[
                        {"itemId":"s1","version":1,"title":"Run","producer":"P","resourceUrl":"${base}a/s1.m4a","previewUrl":"${base}p/s1.m4a","checksum":"c","duration":30,"recommendFlag":false,"testFlag":false,"serviceList":["kin"]},
                        {"itemId":"s2","version":1,"title":"Other","producer":"P","resourceUrl":"${base}a/s2.m4a","previewUrl":"${base}p/s2.m4a","checksum":"c","duration":20,"recommendFlag":false,"testFlag":false,"serviceList":["cafe"]}]}]}""")
                    else -> MockResponse().setResponseCode(500)
                }
            }
        }
        // Host and delegate are set before Koin starts and before the use case is first resolved.
        Configuration.apiHost = base
        Configuration.setDelegate(delegate)
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(coreModule, networkModule, databaseModule, fileModule, musicModule)
        }
        // Each call resolves the use case from Koin and runs it on an IO thread, since Room
        // rejects main-thread queries.
        val sync = { GlobalContext.get().get<SyncMusicListUseCase>().execute(null).subscribeOn(Schedulers.io()).blockingGet() }

        val first = sync()
        // s2 is dropped because its serviceList lacks "kin".
        assertEquals(listOf("s1"), first.map { it.id })
        // The entity's group id comes from the group's groupId.
        assertEquals("ACTION", first[0].gid)
        // Only the paths starting with /music are compared: the primary address was tried first
        // and failed, then the fallback was used.
        assertEquals(listOf("/music", "/music2"), paths.filter { it.startsWith("/music") })

        paths.clear()
        // The route answer is identical this time, so the same list must come back from the store.
        assertEquals(first, sync())
        // The whole request log of the second run is just the route call: no music list and no
        // fallback were fetched.
        assertEquals(listOf("/consumer/prism-sync-api/resource/v3/latest/categories"), paths)
    }
}
