/*
 * Checks two stream helpers. mediaOf fills the uris of a media's streams from a parsed HLS
 * multivariant playlist. ResolutionLowLatencyStream is a predicate that picks a low-latency stream
 * by the resolution 720. The player config is installed before each test and cleared after it.
 */
package com.naver.prismplayer

import android.net.Uri
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.ResolutionLowLatencyStream
import com.naver.prismplayer.player.exocompat.mediaOf
import com.naver.prismplayer.player.quality.VideoQuality
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Streams as the loaders build them, without protections and without saying whether they carry
 * only audio.
 */
@RunWith(RobolectricTestRunner::class)
class MediaStreamTest {
    /**
     * installedConfig is cleared both before install and in tearDown, so no test runs with a
     * config left by another.
     */
    @Before
    fun setUp() {
        PrismPlayer.installedConfig = null
        PrismPlayer.install(PlayerConfig2(RuntimeEnvironment.getApplication(), 1, "kin"))
    }

    @After
    fun tearDown() {
        PrismPlayer.installedConfig = null
    }

    @Test
    fun plainVideoStreamsTakeTheirUrisFromTheMultivariantPlaylist() {
        val master = "#EXTM3U\n" +
            "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720,CODECS=\"avc1.64001f,mp4a.40.2\"\n720.m3u8\n" +
            "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.64001e,mp4a.40.2\"\n360.m3u8\n"
        val masterUri = Uri.parse("http://127.0.0.1/vod/master.m3u8")
        val playlist = HlsPlaylistParser().parse(masterUri, master.byteInputStream())
        // The streams start with Uri.EMPTY, and their qualities line up with the playlist's
        // 1280x720 and 640x360 variants.
        val streams = listOf(
            MediaStream(Uri.EMPTY, VideoQuality("720p", width = 1280, height = 720)),
            MediaStream(Uri.EMPTY, VideoQuality("360p", width = 640, height = 360))
        )
        val media = Media(mediaStreamSets = listOf(MediaStreamSet(streams, "0")))

        // The auto stream carries the master uri, and the raw playlist bytes are passed as well.
        // The result keeps the stream order, 720p then 360p.
        val result = mediaOf(media, playlist, MediaStream(masterUri, VideoQuality("auto")), 0, master.toByteArray())

        assertEquals(
            listOf("http://127.0.0.1/vod/720.m3u8", "http://127.0.0.1/vod/360.m3u8"),
            result.mediaStreamSets[0].streams.map { it.uri.toString() }
        )
    }

    @Test
    fun lowLatencyStreamIsFoundByItsResolution() {
        val streams = listOf(
            MediaStream(Uri.EMPTY, VideoQuality("720p", bitrate = 2_000_000, width = 1280, height = 720), isLowLatency = true),
            MediaStream(Uri.EMPTY, VideoQuality("360p", bitrate = 800_000, width = 640, height = 360), isLowLatency = true)
        )

        // Used as a filter predicate, it keeps the 1280x720 stream and drops the 360p one.
        assertEquals(listOf(streams[0]), streams.filter(ResolutionLowLatencyStream(720)))
    }
}
