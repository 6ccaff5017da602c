/*
 * Tests the v3 play API path end to end against a MockWebServer, and tests the DASH manifest
 * parser on its own. setUp points the development-stage API base at the server through a system
 * property and reinstalls the player config, so requestVodPlayApi3 reaches the dispatcher. The
 * dispatcher answers the fixed MPD_XML for the V1 playback path and 404 for anything else. The
 * first test waits with runUntil for the asynchronous result and checks how period timing, tracks,
 * base URLs and segment templates were read. The second test feeds a small dynamic manifest
 * straight to MPDParser.
 */
package com.naver.prismplayer.api

import android.app.Application
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.PlayerConfig2
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.api.playinfo.dash.MPDParser
import com.naver.prismplayer.api.playinfo.dash.SegmentTemplate
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.runUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The play API (v3) answers a DASH MPD; the VOD loader reads its periods, adaptation sets and
 * representations (tracks, resolved base URLs, segment templates).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PlayApi3MpdTest {
    private val server = MockWebServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Only paths starting with /v1/playback/V1? get the manifest, so a request built for
        // another path or video id gets a 404 instead.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.startsWith("/v1/playback/V1?")) {
                    MockResponse().setHeader("Content-Type", "application/xml").setBody(MPD_XML)
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        server.start()
        // The development stage's play API v3 base (native key 56).
        System.setProperty("kin.player.key.56", server.url("/").toString())
        // The installed config is cleared first, so install starts from nothing rather than from a
        // config left by an earlier test.
        PrismPlayer.installedConfig = null
        PrismPlayer.install(PlayerConfig2(app, 4, "kin"))
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("kin.player.key.56")
        // Clearing the config again keeps later tests from running with a player config built
        // while this now-stopped server was the API base.
        PrismPlayer.installedConfig = null
    }

    @Test
    fun playApiMpdIsReadIntoPeriodsAndRepresentations() {
        var mpd: MPD? = null
        // The error handler rethrows instead of swallowing the failure, so a failed request does
        // not just leave mpd null.
        requestVodPlayApi3("V1", "K1", apiStage = MediaApi.Stage.DEVELOPMENT).subscribe({ mpd = it }, { throw it })
        // The result arrives asynchronously. runUntil polls the flag while idling the main looper,
        // for up to 20 s.
        runUntil { mpd != null }

        val period = mpd!!.periods.single()
        assertEquals("V1", mpd!!.videoId)
        // PT1S becomes a start of 1 000 ms, and PT1M2.5S becomes a duration of 60 000 + 2 500 = 62
        // 500 ms.
        assertEquals(1_000L, period.range.startTimeMs)
        assertEquals(62_500L, period.range.durationMs)
        // Destructuring takes the first two adaptation sets in document order: video, then audio.
        val (video, audio) = period.adaptationSets
        // Index 1 is the second Representation, v720. Its height and bandwidth come from its own
        // attributes, while its SegmentTemplate is the one declared on the adaptation set.
        val hd = video.representations[1]
        assertEquals(720, (hd.track as VideoQuality).height)
        assertEquals(2_000_000, hd.track.bitrate)
        assertEquals("http://cdn.test/vod/v1/720/", hd.baseURL?.uri)
        val template = hd.segmentInfo as SegmentTemplate
        // $RepresentationID$ is replaced by v720, and $Number%05d$ becomes the bare printf pattern
        // %05d, giving a format string with the number still to be filled in.
        assertEquals("seg-v720-%05d.m4s", template.mediaTemplate!!.buildHlsFormat(hd.id, hd.track.bitrate, 0L))
        // The single entry t=0 d=4000 r=2 expands to 1 + 2 = 3 segments, starting at 0, 4000 and
        // 8000.
        assertEquals(listOf(0L, 4000L, 8000L), template.segmentTimeline!!.elements!!.map { it.startTime })
        assertTrue(hd.isSegmented)
        // The lang attribute is on the audio adaptation set and reaches the track of its only
        // representation.
        assertEquals("ko", (audio.representations.single().track as AudioTrack2).language)
    }

    @Test
    fun timelineEntryWithNegativeRepeatFillsUpToTheNextEntry() {
        // r=-1 repeats the entry up to the next entry's start. From t=0 with d=2000 that fills 0,
        // 2000 and 4000 before 6000, and the last entry adds 6000, four starts in all.
        val xml = """<MPD type="dynamic"><Period id="p0"><AdaptationSet mimeType="video/mp4">
            <SegmentTemplate timescale="1000" media="s${'$'}Number${'$'}.m4s"><SegmentTimeline>
            <S t="0" d="2000" r="-1"/><S t="6000" d="1000"/></SegmentTimeline></SegmentTemplate>
            <Representation id="v" bandwidth="1"/></AdaptationSet></Period></MPD>"""
        val template = MPDParser().parse("", xml).periods.single().adaptationSets.single()
            .representations.single().segmentInfo as SegmentTemplate
        assertEquals(listOf(0L, 2000L, 4000L, 6000L), template.segmentTimeline!!.elements!!.map { it.startTime })
    }

    private companion object {
        /**
         * A minimal static manifest: one period, with a video set of two representations sharing
         * one SegmentTemplate and an audio set with one representation. ${'$'} writes a literal
         * dollar sign in the raw string, so the DASH identifiers are not read as Kotlin templates.
         */
        val MPD_XML = """<?xml version="1.0" encoding="UTF-8"?>
            <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" id="V1">
              <BaseURL>http://cdn.test/vod/v1/</BaseURL>
              <Period id="p0" start="PT1S" duration="PT1M2.5S">
                <AdaptationSet mimeType="video/mp4" codecs="avc1.64001f">
                  <SegmentTemplate timescale="1000" media="seg-${'$'}RepresentationID${'$'}-${'$'}Number%05d${'$'}.m4s" startNumber="1">
                    <SegmentTimeline><S t="0" d="4000" r="2"/></SegmentTimeline>
                  </SegmentTemplate>
                  <Representation id="v360" bandwidth="800000" width="640" height="360"><BaseURL>360/</BaseURL></Representation>
                  <Representation id="v720" bandwidth="2000000" width="1280" height="720"><BaseURL>720/</BaseURL></Representation>
                </AdaptationSet>
                <AdaptationSet mimeType="audio/mp4" lang="ko">
                  <Representation id="a1" bandwidth="128000" codecs="mp4a.40.2"/>
                </AdaptationSet>
              </Period>
            </MPD>"""
    }
}
