/*
 * Tests that DrmSupportedDownloaderFactory builds the downloader that matches the DownloadType in
 * each request's DownloadMeta. setUp registers the PrismPlayerInstaller content provider so the
 * player is installed as at app start, gives DownloadManager a SimpleCache and queues one response
 * carrying a 20 000-byte body. The audio-cloud tests download that body into a file and check it
 * against an MD5. The HLS test replaces the queue with a dispatcher and checks which URLs were
 * fetched and cached. tearDown releases the cache, because a SimpleCache folder cannot be opened
 * twice in one process, and then clears the default config.
 */
package com.naver.prismplayer.offline.downloader

import android.net.Uri
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadRequest
import com.naver.prismplayer.PrismPlayerInstaller
import com.naver.prismplayer.offline.DownloadManager
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.offline.DownloadType
import com.naver.prismplayer.offline.toBytes
import com.naver.prismplayer.player.PrismPlayer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/** Download requests go to the downloader of their type: an audio-cloud file checked by its MD5, an HLS playlist with its segments. */
@RunWith(RobolectricTestRunner::class)
class DrmSupportedDownloaderFactoryTest {
    private val server = MockWebServer()
    /**
     * The bytes cycle through 0 to 250, so the content is not uniform and a truncated or shifted
     * download changes its MD5.
     */
    private val body = ByteArray(20_000) { (it % 251).toByte() }
    private lateinit var file: File

    @Before
    fun setUp() {
        // Robolectric creates the provider and runs its onCreate, as app startup would.
        Robolectric.setupContentProvider(PrismPlayerInstaller::class.java, "com.nhn.android.kin.PrismPlayerInstaller")
        val app = RuntimeEnvironment.getApplication()
        DownloadManager.downloadCache = SimpleCache(File(app.cacheDir, "downloads"), NoOpCacheEvictor(), StandaloneDatabaseProvider(app))
        file = File(app.filesDir, "audio/a1.m4a")
        // This response is queued on the default dispatcher, which hands out responses in order.
        // The HLS test replaces that dispatcher with its own.
        server.enqueue(MockResponse().setBody(Buffer().write(body)))
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
        DownloadManager.downloadCache?.release()
        DownloadManager.downloadCache = null
        PrismPlayer.defaultConfig = null
    }

    private fun request(md5: String): DownloadRequest {
        val uri = Uri.parse(server.url("/audio/a1.m4a").toString())
        // The meta carries the target file, the expected MD5 and the type. It is serialised into
        // the request's data, which is the only place this request names its type.
        val meta = DownloadMeta(uri, file = file, md5 = md5, downloadType = DownloadType.AUDIO_CLOUD)
        return DownloadRequest.Builder("a1", uri).setData(meta.toBytes()).build()
    }

    @Test
    fun audioDownloadLandsInItsFile() {
        // The body's MD5 as 32 lower-case hex characters, in the form the meta expects.
        val md5 = MessageDigest.getInstance("MD5").digest(body).joinToString("") { "%02x".format(it) }
        var percent = 0f
        // The third callback argument is the progress percentage, and the last value seen must be
        // 100.
        DrmSupportedDownloaderFactory().createDownloader(request(md5)).download { _, _, p -> percent = p }
        assertArrayEquals(body, file.readBytes())
        assertEquals(100f, percent, 0f)
    }

    @Test
    fun hlsDownloadCachesThePlaylistItsSegmentsAndTheirKey() {
        // The playlist has one AES-128 key and two 4-second segments, all given relative to the
        // playlist's /hls/ folder.
        val playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-KEY:METHOD=AES-128,URI=\"k.key\"\n" +
            "#EXTINF:4.0,\ns0.ts\n#EXTINF:4.0,\ns1.ts\n#EXT-X-ENDLIST\n"
        server.dispatcher = object : Dispatcher() {
            // The playlist path gets the playlist, and every other path gets its own path string
            // as the body, so each resource has distinct content.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path!!.endsWith(".m3u8")) playlist else request.path!!
            )
        }
        val uri = Uri.parse(server.url("/hls/v.m3u8").toString())
        val meta = DownloadMeta(uri, downloadType = DownloadType.HLS)
        val request = DownloadRequest.Builder("h1", uri).setData(meta.toBytes()).build()
        DrmSupportedDownloaderFactory().createDownloader(request).download(null)
        // Every recorded request is taken once and the paths are sorted, so the order in which the
        // downloader fetched them does not matter.
        val paths = (1..server.requestCount).map { server.takeRequest().path!! }.sorted()
        assertEquals(listOf("/hls/k.key", "/hls/s0.ts", "/hls/s1.ts", "/hls/v.m3u8"), paths)
        // Four cache keys: one each for the playlist, the key and the two segments.
        assertEquals(4, DownloadManager.downloadCache!!.keys.size)
    }

    @Test
    fun aChecksumMismatchDeletesTheFile() {
        // An expected MD5 that the served body does not have.
        val downloader = DrmSupportedDownloaderFactory().createDownloader(request("0".repeat(32)))
        val error = runCatching { downloader.download(null) }.exceptionOrNull()
        assertTrue(error is IOException)
        // A mismatch fails the download with an IOException and leaves no file behind.
        assertFalse(file.exists())
    }
}
