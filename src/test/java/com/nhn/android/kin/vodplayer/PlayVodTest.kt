package com.nhn.android.kin.vodplayer

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.runUntil
import com.naver.prismplayer.player.wav
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.component.SubtitleTextView
import com.naver.prismplayer.ui.option.OptionDialog2
import com.navercorp.nid.login.LoginDefine
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.R
import com.nhn.android.kin.pigeon.KinPigeonFN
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
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowSettings
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Flutter's pigeon playVod: the VOD screen opens with the video's request, the player's loader asks the play API
 * (a local server, as the QA phase's stage names it) for the video's play info and plays the media it names;
 * a quality chosen in the screen's options sheet plays that quality's stream, a caption chosen there shows its cues;
 * the PiP button hands the player to the playback service's window, where it plays on after the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class PlayVodTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var flutter: FlutterSide

    @Before
    fun setUp() {
        val long = wav(seconds = 20)
        val wav = wav(seconds = 1)
        server.dispatcher = object : Dispatcher() {
            // The play info names the requested video's media on this server.
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                val videoId = url.encodedPath.removePrefix("/vod/play/v2.0/")
                return when {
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
                    url.encodedPath.startsWith("/captions/") ->
                        MockResponse().setHeader("Content-Type", "text/vtt").setBody(
                            "WEBVTT\n\n00:00.000 --> 00:05.000\nHello\n"
                        )
                    url.encodedPath.startsWith("/media/") ->
                        MockResponse().also { served += url.encodedPath }.setHeader("Content-Type", "audio/wav")
                            .setBody(Buffer().write(if (url.encodedPath.startsWith("/media/V2")) long else wav))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        PrismPlayer.installedConfig = null
        WorkManagerImpl.setDelegate(null)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        flutter = FlutterSide.of(App.flutterEngine!!)
    }

    @After
    fun tearDown() {
        PlayerFocus.findByPriority(10)?.release()
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
        PrismPlayer.installedConfig = null
    }

    companion object {
        private val KNOWN = setOf("V1", "V2")
        private val served = CopyOnWriteArrayList<String>()

        private fun video(videoId: String, height: Int, kbps: Double) =
            """{"id":"$videoId-$height","duration":1.0,"bitrate":{"video":$kbps,"audio":128.0},
               "encodingOption":{"id":"${height}P","name":"${height}P","width":${height * 16 / 9},"height":$height},
               "source":"${server.url("/media/$videoId-$height.wav")}"}"""

        // One server for the class: the play API's address is read once per process.
        private val server = MockWebServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
            // The development stage's play API v2 base (native key 50): playVod's phase "QA" selects that stage.
            System.setProperty("kin.player.key.50", server.url("/").toString())
            System.setProperty("kin.login.server", server.url("/").toString().trimEnd('/'))
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.shutdown()
            System.clearProperty("kin.player.key.50")
            System.clearProperty("kin.login.server")
        }
    }

    private fun playVod(videoId: String): Any? = flutter.callPigeon(
        "dev.flutter.pigeon.kin.KinPigeonFN.playVod",
        listOf(
            PgClassVideo(
                aeds = "aeds-1", videoId = videoId, serviceId = 2097L, inKey = "K-$videoId", videoThumbnailUrl = "",
                videoPlayTime = 1L, videoPlayDayLimit = 0L, trailerUrl = "", videoLastPlayPoint = 0L, description = "",
                purchaseNo = 0L, productId = 1L, videoOriginPlayTime = 1.0, videoWidth = 1280L, videoHeight = 720L
            ), "QA"
        ),
        KinPigeonFN.codec
    ).pigeonResult()

    @Test
    fun playVodOpensTheVodScreenAndPlaysTheVideosMedia() {
        assertEquals(true, playVod("V1"))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VodPlayerActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(VodPlayerActivity::class.java, intent).setup()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.PLAYING }

        assertEquals("lesson V1", player.media?.mediaMeta?.title)
        val playInfo = server.takeRequest().requestUrl!!
        assertEquals("/vod/play/v2.0/V1", playInfo.encodedPath)
        assertEquals("2097", playInfo.queryParameter("sid"))
        assertEquals("/media/V1-720.wav", server.takeRequest().path)
    }

    @Test
    fun qualityChosenInTheOptionsSheetPlaysThatStream() {
        playVod("V1")
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        // The sheet closes when the player leaves its active states: it opens once the clip has finished.
        runUntil { player.state == PrismPlayer.State.FINISHED }
        val view = activity.findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!
        view.uiContext.eventDispatcher.onClick(view, -3) // the more-options button
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<OptionDialog2>().single().requireView()
        sheet.findViewById<View>(R.id.qualityOption)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame lays the list out
        val list = sheet.findViewById<RecyclerView>(R.id.optionItemListView)!!
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick() // "Manual": the video's qualities
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // 360p, under the header and 720p

        runUntil { "/media/V1-360.wav" in served && player.state == PrismPlayer.State.FINISHED }
        assertEquals(360, player.videoQuality?.height)
    }

    @Test
    fun scrubOnTheSeekBarSeeksThePlayingVideo() {
        playVod("V2") // a 20 s clip
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val view = activity.findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!
        // The screen's layout names no seek bar: a host's one, bound as the player view binds its components.
        val bar = DrawingSeekProgressBar(activity).also { view.addView(it); view.bindView(it) }
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.PLAYING }
        val media = player.media

        bar.startScrubbing(15_000)
        bar.stopScrubbing(false)
        runUntil { player.position >= 15_000 }
        assertSame(media, player.media) // played on from there, not loaded again from the start
    }

    @Test
    fun captionChosenInTheOptionsSheetShowsItsText() {
        playVod("V1")
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val view = activity.findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!
        // The screen's layout names no subtitle view: a host's one, bound as the player view binds its components.
        val subtitle = SubtitleTextView(activity).also { view.addView(it); view.bindView(it) }
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.FINISHED }
        view.uiContext.eventDispatcher.onClick(view, -3) // the more-options button
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<OptionDialog2>().single().requireView()
        sheet.findViewById<View>(R.id.textOption)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        sheet.findViewById<RecyclerView>(R.id.optionItemListView)!!
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick() // the caption, under "off"

        runUntil { subtitle.text.toString() == "Hello" }
        assertEquals("text_0", player.currentCaption?.id)
        assertEquals(View.VISIBLE, subtitle.visibility)
    }

    @Test
    fun pipKeepsThePlayerPlayingInThePlaybackServiceWhenTheScreenCloses() {
        // The PiP session plays for the user signed in when it started.
        val account = Account("kinuser", LoginDefine.ACCOUNT_TYPE)
        AccountManager.get(app).addAccountExplicitly(account, null, null)
        AccountManager.get(app).setUserData(account, "key_token", "tok")
        val plugin = "com.navercorp.plugins/naver_login_android"
        flutter.invokeMethod(plugin, "initialize", mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))
        val login = flutter.invokeMethod(plugin, "requestLogin", null)
        runUntil { login.isDone }
        playVod("V1")
        val screen = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.PLAYING }

        ShadowSettings.setCanDrawOverlays(true)
        val view = screen.get().findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!
        view.uiContext.eventDispatcher.onClick(view, -5) // the PiP button
        val service = Robolectric.buildService(VodPlaybackService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()
        runUntil { player.state == PrismPlayer.State.FINISHED } // played to its end, not stopped with the screen

        assertTrue(PlaybackService.isRunning(VodPipSession.SESSION_ID))
        assertSame(player, PlayerFocus.current?.player) // the window's focus holds it
        PlaybackService.stop(app, VodPipSession.SESSION_ID)
        service.destroy()
        val logout = flutter.invokeMethod(plugin, "requestLogout", mapOf("showDialog" to false))
        runUntil { logout.isDone }
    }

    @Test
    fun playVodWithoutAVideoIdAnswersFalseAndOpensNothing() {
        val before = server.requestCount
        assertEquals(false, playVod(""))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(before, server.requestCount)
    }

    @Test
    fun videoThePlayApiDoesNotKnowEndsInAnErrorWithoutMedia() {
        assertEquals(true, playVod("V9"))
        Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.ERROR }

        assertEquals("/vod/play/v2.0/V9", server.takeRequest().requestUrl!!.encodedPath)
        assertNull(server.takeRequest(0, TimeUnit.SECONDS))
    }
}
