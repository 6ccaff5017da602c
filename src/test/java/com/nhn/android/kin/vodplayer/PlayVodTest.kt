/*
 * Drives the VOD player end to end under Robolectric: each test calls the Flutter side, as a
 * pigeon message or a channel method, takes the activity start that the app queued, builds that
 * VodPlayerActivity itself and finds its player through PlayerFocus. It then waits with runUntil
 * for the player's state. One MockWebServer for the class answers every request by path, through
 * the dispatcher set in setUp: play info JSON, WAV media, a caption file, a DASH manifest with its
 * segments, a license and the login endpoint. The companion's served list records the WAV paths
 * fetched, so tests can see when a stream was loaded. startServer points the app's play API and
 * login bases at the server before any test, and tearDown releases the player and drains the
 * recorded requests, so each test's takeRequest calls see only its own traffic.
 */
package com.nhn.android.kin.vodplayer

import android.accounts.Account
import android.accounts.AccountManager
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.aacFrames
import com.naver.prismplayer.player.aacInitSegment
import com.naver.prismplayer.player.aacMediaSegment
import com.naver.prismplayer.player.box
import com.naver.prismplayer.player.runUntil
import com.naver.prismplayer.player.wav
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.component.SubtitleTextView
import com.naver.prismplayer.ui.option.OptionDialog2
import com.naver.prismplayer.utils.findDescendant
import com.navercorp.nid.login.LoginDefine
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.R
import com.nhn.android.kin.Screen
import com.nhn.android.kin.pigeon.KinPigeonFN
import com.nhn.android.kin.pigeon.KinPigeonNF
import com.nhn.android.kin.pigeon.PgClassVideo
import com.nhn.android.kin.vodplayer.background.VodPipSession
import com.nhn.android.kin.vodplayer.background.VodPlaybackService
import io.flutter.embedding.engine.FlutterSide
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Flutter's pigeon playVod and the "kin/vod_player" channel's vodPlay: the VOD screen opens with the video's request, the
 * player's loader asks the play API (a local server, as the request's stage names it) for the video's play info and plays
 * the media it names, and at its end the replay view plays it again;
 * a quality chosen in the screen's options sheet plays that quality's stream, a caption chosen there shows its cues;
 * the PiP button hands the player to the playback service's window, where it plays on after the screen closes until
 * the window's close ends it.
 * A video whose play info names a Widevine license server gets its license there and plays decrypted, or ends in a
 * license error when the server refuses it (the device's DRM: [DeviceMediaDrm]).
 * A video with a saved last point first asks whether to continue from there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayVodTest {
    /**
     * The Robolectric application: its shadow yields the queued activity and service starts, and
     * it supplies strings and system services.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Bound in setUp once MainActivity's setup has run; as a lateinit it throws if read before
     * setUp.
     */
    private lateinit var flutter: FlutterSide

    @Before
    fun setUp() {
        // The 20 s clip goes to every /media/V2 path, so V2 tests have time to pause, seek to 15 s
        // or resume at 10 s; every other WAV path gets the 1 s clip, which finishes almost at
        // once.
        val long = wav(seconds = 20)
        val wav = wav(seconds = 1)
        // A new dispatcher each test, set before any screen exists, so the first request the app
        // makes already meets it; it writes served while tests read that list on their own thread,
        // which its CopyOnWriteArrayList type allows.
        server.dispatcher = object : Dispatcher() {
            // The play info names the requested video's media on this server.
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // For paths outside the play API, removePrefix leaves the whole path, e.g.
                // "/media/V3.mpd", which is in neither KNOWN nor PROTECTED, so such requests fall
                // through to the path checks below.
                val videoId = url.encodedPath.removePrefix("/vod/play/v2.0/")
                // The first matching branch wins. A play info request whose key is not "K-" plus
                // its id matches no branch and gets 404, and so does an unknown id:
                // "/vod/play/v2.0/V9" ends in the else branch, which the last test expects.
                return when {
                    // Widevine-protected videos: the drm object names the DASH manifest and the license server (which
                    // licenses V3 only).
                    videoId in PROTECTED && url.queryParameter("key") == "K-$videoId" ->
                        MockResponse().setHeader("Content-Type", "application/json").setBody(
                            """{"meta":{"masterVideoId":"$videoId","subject":"lesson $videoId"},"videos":{"list":[{"id":"$videoId-360",
                               "duration":1.0,"bitrate":{"video":400.0,"audio":64.0},"encodingOption":{"id":"360P",
                               "name":"360P","width":640,"height":360},"drm":{"type":"Widevine",
                               "licenseUrl":"${server.url("/license/$videoId")}","source":"${server.url("/media/V3.mpd")}"}}]}}"""
                        )
                    // The manifest's relative sourceURL values resolve against its /media/
                    // location, so the init and media segments come back here; matched ahead of
                    // the generic /media/ branch, they are never served as WAV or added to served.
                    url.encodedPath == "/media/V3.mpd" -> MockResponse().setBody(WIDEVINE_DASH)
                    // The init segment names KID, the key id the pssh also carries.
                    url.encodedPath == "/media/V3-init.mp4" -> MockResponse().setBody(Buffer().write(aacInitSegment(KID)))
                    // The one media segment holds FRAMES encrypted with KEY.
                    url.encodedPath == "/media/V3-1.m4s" -> MockResponse().setBody(Buffer().write(aacMediaSegment(FRAMES, KEY)))
                    // Only V3 has a license branch: "/license/V4" falls to the 404 at the end,
                    // which is the refused license the V4 test expects. The raw KEY body is what
                    // DeviceMediaDrm.provideKeyResponse stores as the session's key.
                    url.encodedPath == "/license/V3" -> MockResponse().setBody(Buffer().write(KEY)) // the license: its key
                    // Two renditions, 720p listed before 360p; the first test sees the player
                    // fetch V1-720 first. Each video also has one Korean caption served from
                    // /captions/.
                    videoId in KNOWN && url.queryParameter("key") == "K-$videoId" ->
                        MockResponse().setHeader("Content-Type", "application/json").setBody(
                            """{"meta":{"masterVideoId":"$videoId","subject":"lesson $videoId"},
                               "videos":{"list":[${video(videoId, 720, 800.0)},${video(videoId, 360, 400.0)}]},
                               "captions":{"captionLang":"ko","list":[{"language":"ko","country":"KR","locale":"ko_KR",
                                 "label":"Korean","source":"${server.url("/captions/$videoId.vtt")}","type":"cc",
                                 "fanName":"","subLabel":""}]}}"""
                        )
                    // The login server: the shared account's sign-in sets the login cookies.
                    url.encodedPath == "/naver.oauth" -> MockResponse()
                        .addHeader("Set-Cookie", "NID_AUT=aut1; domain=nid.naver.com; path=/")
                        .addHeader("Set-Cookie", "NID_SES=ses1; domain=nid.naver.com; path=/")
                        .setBody("""{"login_info":{"code":"SUCCESS"},"additional_user_info":{"id":"kinuser","id_no":"42"}}""")
                    // One cue, "Hello", from 0 to 5 s; the caption test waits for that text.
                    url.encodedPath.startsWith("/captions/") ->
                        MockResponse().setHeader("Content-Type", "text/vtt").setBody(
                            "WEBVTT\n\n00:00.000 --> 00:05.000\nHello\n"
                        )
                    // Records the path before answering, so a test that sees a path in served
                    // knows the player requested that rendition.
                    url.encodedPath.startsWith("/media/") ->
                        MockResponse().also { served += url.encodedPath }.setHeader("Content-Type", "audio/wav")
                            .setBody(Buffer().write(if (url.encodedPath.startsWith("/media/V2")) long else wav))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // Cleared before and after each test, so no player config installed by one test is seen by
        // the next.
        PrismPlayer.installedConfig = null
        // Clears the process-wide WorkManager instance a previous test's application may have left
        // behind.
        WorkManagerImpl.setDelegate(null)
        // MainActivity's setup comes first: flutterEngine is read only after it, and its `!!`
        // fails setUp if the engine is still null.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        flutter = FlutterSide.of(App.flutterEngine!!)
    }

    @After
    fun tearDown() {
        // Releases whatever player a test left at that focus priority; the safe call covers tests
        // that opened no screen.
        PlayerFocus.findByPriority(10)?.release()
        // takeRequest with a zero timeout returns null once the queue is empty; because the server
        // is shared, undrained requests would otherwise be taken by the next test.
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
        PrismPlayer.installedConfig = null
    }

    /**
     * Companion state lives for the whole class, as the single server does.
     */
    companion object {
        /**
         * KNOWN videos get plain WAV play info, PROTECTED ones Widevine play info; any other id
         * gets 404.
         */
        private val KNOWN = setOf("V1", "V2")
        private val PROTECTED = setOf("V3", "V4")
        /**
         * Static, so it grows over the whole run; tests only compare its size before and after, or
         * check whether a path is in it.
         */
        private val served = CopyOnWriteArrayList<String>()

        /** The protected videos' key id and content key, and their frames in the clear. */
        private val KID = ByteArray(16) { it.toByte() }
        /**
         * Sixteen bytes counting up from 0x40, different from KID; the V3 license body is exactly
         * these bytes.
         */
        private val KEY = ByteArray(16) { (0x40 + it).toByte() }
        /**
         * Eight AAC frames; the Widevine test compares their concatenation with all the decoder
         * took.
         */
        private val FRAMES = aacFrames(8)

        /** A Widevine pssh box (version 0) whose data names the key id. */
        private val PSSH = box(
            "pssh", ByteArray(4), UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed").let {
                // The Widevine system id as 16 big-endian bytes, most significant half first: the
                // same layout DeviceMediaDrm.isWidevine reads back with UUID(long, long).
                ByteBuffer.allocate(16).putLong(it.mostSignificantBits).putLong(it.leastSignificantBits).array()
            }, byteArrayOf(0, 0, 0, 18, 0x12, 16) + KID
        )

        /** One AAC period protected for Widevine: the manifest carries the pssh, its segment is CENC-encrypted. */
        private val WIDEVINE_DASH = """<?xml version="1.0" encoding="UTF-8"?>
            <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" xmlns:cenc="urn:mpeg:cenc:2013" type="static"
                 mediaPresentationDuration="PT1.024S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-live:2011">
              <Period id="0"><AdaptationSet contentType="audio" mimeType="audio/mp4" codecs="mp4a.40.2" audioSamplingRate="8000">
                <ContentProtection schemeIdUri="urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed">
                  <cenc:pssh>${Base64.getEncoder().encodeToString(PSSH)}</cenc:pssh></ContentProtection>
                <Representation id="a" bandwidth="64000"><SegmentList timescale="8000" duration="8192">
                  <Initialization sourceURL="V3-init.mp4"/><SegmentURL media="V3-1.m4s"/></SegmentList></Representation>
              </AdaptationSet></Period>
            </MPD>"""

        /**
         * One rendition's JSON; width is height * 16 / 9 in integer arithmetic, so 720 gives 1280
         * and 360 gives 640, and its source "/media/V2-360.wav" is what the quality tests look for
         * in served.
         */
        private fun video(videoId: String, height: Int, kbps: Double) =
            """{"id":"$videoId-$height","duration":1.0,"bitrate":{"video":$kbps,"audio":128.0},
               "encodingOption":{"id":"${height}P","name":"${height}P","width":${height * 16 / 9},"height":$height},
               "source":"${server.url("/media/$videoId-$height.wav")}"}"""

        // One server for the class: the play API's address is read once per process.
        private val server = MockWebServer()

        /**
         * Runs once before any test, ahead of any read of the properties below.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Binds the port that every URL the properties and dispatcher embed carries.
            server.start()
            // The development stage's play API v2 base (native key 50): playVod's phase "QA" selects that stage.
            System.setProperty("kin.player.key.50", server.url("/").toString())
            System.setProperty("kin.player.key.52", server.url("/").toString()) // release: the channel's vodPlay stage
            // trimEnd removes only the trailing slash that server.url("/") ends with.
            System.setProperty("kin.login.server", server.url("/").toString().trimEnd('/'))
        }

        /**
         * Clears the properties after the class, so later classes don't get a closed server's
         * address.
         */
        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.shutdown()
            System.clearProperty("kin.player.key.50")
            System.clearProperty("kin.player.key.52")
            System.clearProperty("kin.login.server")
        }
    }

    /**
     * Sends playVod as Flutter would: inKey is "K-" plus the id, which the dispatcher's key check
     * requires, and the phase "QA" picks the stage its comment names. E.g. playVod("V2", lastPoint
     * = 10L) sets videoLastPlayPoint to 10, and the continue test then expects a seek to 10_000
     * ms.
     */
    private fun playVod(videoId: String, purchaseNo: Long = 0L, lastPoint: Long = 0L): Any? = flutter.callPigeon(
        "dev.flutter.pigeon.kin.KinPigeonFN.playVod",
        listOf(
            PgClassVideo(
                aeds = "aeds-1", videoId = videoId, serviceId = 2097L, inKey = "K-$videoId", videoThumbnailUrl = "",
                videoPlayTime = 1L, videoPlayDayLimit = 0L, trailerUrl = "", videoLastPlayPoint = lastPoint, description = "",
                purchaseNo = purchaseNo, productId = 1L, videoOriginPlayTime = 1.0, videoWidth = 1280L, videoHeight = 720L
            ), "QA"
        ),
        KinPigeonFN.codec
    ).pigeonResult()

    /**
     * The pattern every screen test follows: the pigeon reply, then the queued intent, then an
     * activity built from it, then the player that activity registered.
     */
    @Test
    fun playVodOpensTheVodScreenAndPlaysTheVideosMedia() {
        assertEquals(true, playVod("V1"))

        // nextStartedActivity removes the intent it returns, so each start can be taken only once.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VodPlayerActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, intent).setup().get()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.PLAYING }

        assertEquals("lesson V1", player.media?.mediaMeta?.title)
        // takeRequest blocks until a request is recorded, so the play info must come first and the
        // media second.
        val playInfo = server.takeRequest().requestUrl!!
        assertEquals("/vod/play/v2.0/V1", playInfo.encodedPath)
        assertEquals("2097", playInfo.queryParameter("sid"))
        assertEquals("/media/V1-720.wav", server.takeRequest().path)
        // At the clip's end the replay view shows its word; a tap on it plays the clip again.
        runUntil { player.state == PrismPlayer.State.FINISHED }
        // Runs the posted main-looper work, so the replay view is shown and laid out before it is
        // saved and checked.
        shadowOf(Looper.getMainLooper()).idle()
        val replay = activity.findViewById<TextView>(R.id.replayLayoutSimpleReplayTextView)!!
        Screen.save(replay, "vod-replay")
        Screen.assertUsable(replay)
        assertEquals(app.getString(R.string.prismplayer_player_replay), replay.text.toString())
        // A baseline: once the replay tap works, served grows past it as the clip is fetched
        // again.
        val plays = served.size
        tap(replay, 0.5f, 0.5f)
        runUntil { served.size > plays }
    }

    /** Flutter's vodPlay on the "kin/vod_player" channel: the video's JSON. */
    private fun vodPlay(json: String) = flutter.invokeMethod("kin/vod_player", "vodPlay", json)
    /**
     * The channel's JSON form of V1; tests drop fields from it by plain string replacement.
     */
    private val channelVideo = """{"inKey":"K-V1","videoId":"V1","aeds":"aeds-1","serviceId":2097,"productId":1,"videoWidth":1280,"videoHeight":720}"""

    @Test
    fun vodPlayOnTheVodPlayerChannelOpensTheScreenAndPlays() {
        assertTrue(vodPlay(channelVideo).isSuccess)
        Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.PLAYING }
        assertEquals("lesson V1", player.media?.mediaMeta?.title)
    }

    @Test
    fun vodPlayWithoutAnInKeyIsRefused() {
        // Removing the field with its trailing comma keeps the JSON valid, so the refusal is due
        // to the missing inKey alone; no screen start is queued.
        assertEquals("-999", vodPlay(channelVideo.replace("\"inKey\":\"K-V1\",", "")).errorCode)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun qualityChosenInTheOptionsSheetPlaysThatStream() {
        playVod("V2") // a 20 s clip
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        // The 20 s clip still passes through quickly, since Robolectric's audio track counts what
        // it is given as played at once.
        runUntil { player.state == PrismPlayer.State.PLAYING }
        // The clip plays through at once here: paused first, as the sheet closes when the player leaves its active states.
        activity.findViewById<View>(R.id.playControlButton)!!.performClick()
        runUntil { player.state == PrismPlayer.State.PAUSED }
        activity.findViewById<View>(R.id.moreOptionButton)!!.performClick() // the screen's more-options button
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<OptionDialog2>().single().requireView()
        Screen.save(sheet, "vod-options")
        Screen.assertUsable(sheet.findViewById<View>(R.id.qualityOption)!!, sheet.findViewById<View>(R.id.cancel)!!)
        sheet.findViewById<View>(R.id.qualityOption)!!.performClick()
        // Advancing the paused main looper's clock by 100 ms runs the frame that lays out the
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame lays the list out
        val list = sheet.findViewById<RecyclerView>(R.id.optionItemListView)!!
        Screen.save(sheet, "vod-quality")
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick() // "Manual": the video's qualities
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Screen.save(sheet, "vod-quality-tracks")
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // 360p, under the header and 720p

        // Waits for both the fetch and the player's report, so the 360p file was loaded and is the
        // one playing.
        runUntil { "/media/V2-360.wav" in served && player.videoQuality?.height == 360 }
        assertEquals(360, player.videoQuality?.height)
    }

    @Test
    fun dataSaverInTheOptionsSheetPlaysTheStreamAt480pOrBelow() {
        playVod("V2")
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.PLAYING }
        activity.findViewById<View>(R.id.playControlButton)!!.performClick()
        runUntil { player.state == PrismPlayer.State.PAUSED }
        activity.findViewById<View>(R.id.moreOptionButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<OptionDialog2>().single().requireView()
        sheet.findViewById<View>(R.id.qualityOption)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // "Data saver", under the header, "Recommended" and "High resolution"
        sheet.findViewById<RecyclerView>(R.id.optionItemListView)!!.findViewHolderForAdapterPosition(3)!!.itemView.performClick()

        // 360p is expected because the renditions are 720p and 360p, and only 360p is at or below
        // 480p.
        runUntil { "/media/V2-360.wav" in served && player.videoQuality?.height == 360 }
    }

    /** A person's tap on [view] at the fractions [x], [y] of its size, and the wait that tells it from a double tap. */
    private fun tap(view: View, x: Float, y: Float) {
        // Window coordinates, because the events are sent to the root view, which routes them to
        // the view under that point.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Down and up share one time, so the press lasts no time at all and is never a long press.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // E.g. a 1000 x 500 view at (0, 100), tapped at 0.25 and 0.5, gets its events at (250,
            // 350).
            val event = MotionEvent.obtain(time, time, action, at[0] + view.width * x, at[1] + view.height * y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        // With the platform's 300 ms double-tap timeout the looper idles 700 ms, long enough for
        // the gesture to count as a single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 400L))
    }

    @Test
    fun aVideoWithASavedPointFirstAsksToContinueFromThere() {
        playVod("V2", lastPoint = 10L) // a 20 s clip, last watched at 10 s
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        // Added before the prompt shows, so the seek the "Continue" button starts is caught.
        val seeks = CopyOnWriteArrayList<Long>()
        player.addEventListener(object : EventListener {
            override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
                seeks += targetPosition
            }
        })
        runUntil { activity.supportFragmentManager.findFragmentByTag("toContinueAlert") != null }
        // The fragment exists before its view; idling creates the view that is read next.
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = (activity.supportFragmentManager.findFragmentByTag("toContinueAlert") as DialogFragment).requireView()
        val message = prompt.findViewById<TextView>(R.id.kinVodDialogMessageTitle)!!
        val buttons = listOf(R.id.kinVodDialogNegativeButton, R.id.kinVodDialogPositiveButton).map { prompt.findViewById<TextView>(it)!! }
        Screen.save(prompt, "vod-continue")
        Screen.assertApart(message, *buttons.toTypedArray())
        Screen.assertUsable(message, *buttons.toTypedArray())
        assertEquals(listOf(R.string.kin_vod_alert_btn_play_first, R.string.kin_vod_alert_btn_play_continue).map { app.getString(it) },
            buttons.map { it.text.toString() })

        buttons[1].performClick() // "Continue"
        runUntil { seeks.isNotEmpty() }
        // The saved point is in seconds and the seek in milliseconds: 10 s gives 10_000.
        assertEquals(10_000L, seeks.first())
    }

    @Test
    @Config(shadows = [DeviceAudioTrack::class])
    fun tapOnTheScreensPlayButtonPausesAndSavesTheLastPoint() {
        // Flutter keeps the play history, verifies the purchase and saves the last point.
        for (method in listOf("playHistory", "playVerify", "saveLastPoint")) {
            // Set before playVod, so the screen's first calls are answered: true for history and
            // verification, null as saveLastPoint's reply.
            flutter.setMessageHandler("dev.flutter.pigeon.kin.KinPigeonNF.$method", KinPigeonNF.codec) { _, reply ->
                reply.reply(listOf(if (method == "saveLastPoint") null else true))
            }
        }
        playVod("V2", purchaseNo = 7L) // a 20 s clip, played in time by the device's audio output
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.PLAYING }
        // Playing, the controls hide after 1.5 s; a tap on the video shows them.
        val view = activity.findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!
        // Moves the main looper's clock 2 s, past the 1.5 s hide; DeviceAudioTrack measures play
        // time on that same clock, so the clip is still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(view.uiContext.isOverlayVisible.value)
        tap(view, 0.25f, 0.5f)
        val controls = listOf(R.id.backButton, R.id.playControlButton, R.id.pipButton, R.id.moreOptionButton)
            .map { activity.findViewById<View>(it)!! }
        Screen.save(view, "vod-controls")
        Screen.assertUsable(*controls.toTypedArray())
        // Selected means the button shows the playing state; it must turn unselected once paused.
        assertTrue(controls[1].isSelected) // play/pause in its playing state

        controls[1].performClick()
        runUntil { player.state == PrismPlayer.State.PAUSED }
        assertFalse(controls[1].isSelected)
        val saved = flutter.sentMessages("dev.flutter.pigeon.kin.KinPigeonNF.saveLastPoint", KinPigeonNF.codec)
        // The last saved point carries 7, the purchase number given, then the position in whole
        // seconds, e.g. 2400 ms gives 2.
        assertEquals(listOf(1L, 7L, player.position / 1000), saved.last())
    }

    @Test
    fun scrubOnTheSeekBarSeeksThePlayingVideo() {
        playVod("V2") // a 20 s clip
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val view = activity.findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!
        // The bar is added and bound to the view here, so the test can scrub it directly.
        val bar = DrawingSeekProgressBar(activity).also { view.addView(it); view.bindView(it) }
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.PLAYING }
        val media = player.media

        bar.startScrubbing(15_000)
        bar.stopScrubbing(false)
        // 15 s lies inside the 20 s clip, so the wait ends only if the seek took effect.
        runUntil { player.position >= 15_000 }
        assertSame(media, player.media) // played on from there, not loaded again from the start
    }

    @Test
    fun captionChosenInTheOptionsSheetShowsItsText() {
        playVod("V1")
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val view = activity.findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!
        val subtitle = view.findDescendant { it is SubtitleTextView } as SubtitleTextView
        val player = PlayerFocus.findByPriority(10)!!.player!!
        // The 1 s clip has ended before the sheet is opened.
        runUntil { player.state == PrismPlayer.State.FINISHED }
        view.uiContext.eventDispatcher.onClick(view, -3) // the more-options button
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<OptionDialog2>().single().requireView()
        sheet.findViewById<View>(R.id.textOption)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        sheet.findViewById<RecyclerView>(R.id.optionItemListView)!!
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick() // the caption, under "off"

        runUntil { subtitle.text.toString() == "Hello" }
        // The caption's id comes from the player, not the play info, which names none.
        assertEquals("text_0", player.currentCaption?.id)
        assertEquals(View.VISIBLE, subtitle.visibility)
    }

    @Test
    @Config(shadows = [DeviceMediaDrm::class, DeviceMediaCrypto::class, DeviceMediaCodec::class])
    fun aWidevineVideoGetsItsLicenseFromTheLicenseServerAndPlaysDecrypted() {
        // Registered before playVod, so an AAC decoder exists when the player builds its decoder.
        val decoded = addAacDecoder()
        assertEquals(true, playVod("V3"))
        Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.FINISHED }

        // The sequence ends when the queue is empty; first throws if no request for the V3 license
        // was recorded.
        val license = generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.first { it.path == "/license/V3" }
        assertEquals("POST", license.method)
        // The body equals PSSH, because DeviceMediaDrm puts the init data it is handed into the
        // key request unchanged.
        assertArrayEquals(PSSH, license.body.readByteArray()) // the key request the device's DRM made of the pssh
        // Equal only if DeviceMediaCodec decrypted each segment's encrypted bytes with KEY before
        // the pass-through decoder saw them.
        assertArrayEquals(FRAMES.reduce { all, frame -> all + frame }, decoded.toByteArray()) // decrypted with the license's key
    }

    @Test
    @Config(shadows = [DeviceMediaDrm::class, DeviceMediaCrypto::class, DeviceMediaCodec::class])
    fun aWidevineVideoWhoseLicenseIsRefusedEndsInALicenseError() {
        addAacDecoder()
        playVod("V4")
        Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        // The 404 on "/license/V4" is what sends the player to this state.
        runUntil { player.state == PrismPlayer.State.ERROR }

        assertEquals(ErrorCode.Drm.LicenseAcquisitionFailed, player.exception?.code)
    }

    /** The device's AAC decoder: it passes its input through, and the returned stream keeps what it took. */
    private fun addAacDecoder() = ByteArrayOutputStream().also { decoded ->
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1)).build()
            ).build()
        )
        // Input and output buffers of 512 bytes each; the lambda copies each input frame to both
        // the stream and the output.
        ShadowMediaCodec.addDecoder("test.aac.decoder", ShadowMediaCodec.CodecConfig(512, 512) { input, output ->
            val frame = ByteArray(input.remaining()).also { input.get(it) }
            decoded.write(frame)
            output.put(frame)
        })
    }

    @Test
    fun pipKeepsThePlayerPlayingInThePlaybackServiceWhenTheScreenCloses() {
        // The screen has been destroyed inside playInPip, so reaching FINISHED shows the service
        // kept the player.
        val (service, player) = playInPip("V1")
        runUntil { player.state == PrismPlayer.State.FINISHED } // played to its end, not stopped with the screen

        assertTrue(PlaybackService.isRunning(VodPipSession.SESSION_ID))
        assertSame(player, PlayerFocus.current?.player) // the window's focus holds it
        // Stopping the session, destroying the service and signing out undoes what playInPip set
        // up.
        PlaybackService.stop(app, VodPipSession.SESSION_ID)
        service.destroy()
        signOut()
    }

    private val plugin = "com.navercorp.plugins/naver_login_android"

    /** Signed in as the PiP session requires, the screen plays the video and hands it to the window: the window's service and player. */
    private fun playInPip(videoId: String, purchaseNo: Long = 0L): Pair<ServiceController<VodPlaybackService>, PrismPlayer> {
        val account = Account("kinuser", LoginDefine.ACCOUNT_TYPE)
        AccountManager.get(app).addAccountExplicitly(account, null, null)
        AccountManager.get(app).setUserData(account, "key_token", "tok")
        flutter.invokeMethod(plugin, "initialize", mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))
        val login = flutter.invokeMethod(plugin, "requestLogin", null)
        runUntil { login.isDone }
        playVod(videoId, purchaseNo)
        val screen = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.PLAYING }
        // Lets Settings.canDrawOverlays report true before the PiP click.
        ShadowSettings.setCanDrawOverlays(true)
        val view = screen.get().findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!
        view.uiContext.eventDispatcher.onClick(view, -5) // the PiP button
        val service = Robolectric.buildService(VodPlaybackService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().isFinishing)
        // Takes the finished screen through its remaining lifecycle, so the player can outlive it
        // only through the service.
        screen.pause().stop().destroy()
        return service to player
    }

    private fun signOut() {
        val logout = flutter.invokeMethod(plugin, "requestLogout", mapOf("showDialog" to false))
        runUntil { logout.isDone }
    }

    /**
     * Searches every view added through the window manager; firstNotNullOf throws if none has that
     * id.
     */
    private fun pipWindowButton(id: Int) =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.firstNotNullOf { it.findViewById<View>(id) }

    @Test
    fun pipWindowsFullScreenButtonBringsTheSameVideoBackToTheScreen() {
        val (service) = playInPip("V2")
        // Drained, so the next takeRequest yields the play info the reopened screen asks for.
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) Unit

        // The window's full-screen button: the screen opens again from the intent it starts.
        val fullScreen = pipWindowButton(R.id.gladBackButton)
        val close = pipWindowButton(R.id.pipCloseButton)
        Screen.save(fullScreen, "vod-pip")
        Screen.assertUsable(fullScreen, close)
        Screen.assertApart(fullScreen, close)
        fullScreen.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val back = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val again = PlayerFocus.findByPriority(10)!!.player!!
        // Also stops on ERROR, so a failure ends the wait and the next assert reports the state.
        runUntil { again.state == PrismPlayer.State.PLAYING || again.state == PrismPlayer.State.ERROR }

        assertEquals(PrismPlayer.State.PLAYING, again.state)
        assertEquals("lesson V2", again.media?.mediaMeta?.title)
        assertSame(again, back.get().findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!.uiContext.player)
        // The screen asked the play API for the same video with the playing request's key, aeds and service id.
        val playInfo = server.takeRequest(0, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("/vod/play/v2.0/V2", playInfo.encodedPath)
        assertEquals(listOf("K-V2", "aeds-1", "2097"), listOf("key", "aeds", "sid").map { playInfo.queryParameter(it) })
        assertFalse(PlaybackService.isRunning(VodPipSession.SESSION_ID)) // the window's session ended
        back.pause().stop().destroy()
        service.destroy()
        signOut()
    }

    @Test
    fun pipWindowsCloseButtonEndsTheSessionWithTheLastPointSaved() {
        // Flutter keeps the play history, verifies the purchase and saves the last point.
        for (method in listOf("playHistory", "playVerify", "saveLastPoint")) {
            flutter.setMessageHandler("dev.flutter.pigeon.kin.KinPigeonNF.$method", KinPigeonNF.codec) { _, reply ->
                reply.reply(listOf(if (method == "saveLastPoint") null else true))
            }
        }
        val (service) = playInPip("V2", purchaseNo = 7L)
        val saved = { flutter.sentMessages("dev.flutter.pigeon.kin.KinPigeonNF.saveLastPoint", KinPigeonNF.codec) }
        // The count before the close, so exactly one new save can be checked.
        val before = saved().size

        pipWindowButton(R.id.pipCloseButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(PlaybackService.isRunning(VodPipSession.SESSION_ID))
        assertEquals(before + 1, saved().size)
        // The first two values are 1 and the purchase number 7; the position is left unchecked.
        assertEquals(listOf(1L, 7L), (saved().last() as List<*>).take(2))
        service.destroy()
        signOut()
    }

    @Test
    fun playVodWithoutAVideoIdAnswersFalseAndOpensNothing() {
        // The server's total since it started; an equal count later means playVod("") made no
        // request.
        val before = server.requestCount
        assertEquals(false, playVod(""))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(before, server.requestCount)
    }

    @Test
    fun videoThePlayApiDoesNotKnowEndsInAnErrorWithoutMedia() {
        // The pigeon answers true although the play API will return 404 for this id.
        assertEquals(true, playVod("V9"))
        Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.ERROR }

        assertEquals("/vod/play/v2.0/V9", server.takeRequest().requestUrl!!.encodedPath)
        // A zero timeout returns null at once: no media request followed the 404.
        assertNull(server.takeRequest(0, TimeUnit.SECONDS))
    }
}
