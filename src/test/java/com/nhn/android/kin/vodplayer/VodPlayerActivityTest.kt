/*
 * Robolectric tests that open VodPlayerActivity on audio from a MockWebServer and answer the
 * Flutter side through a BinaryMessenger set up by each test. setUp queues a one-second WAV,
 * installs the player on the server and registers a messenger that never replies. startPlaying
 * adds the extras the screen reads, launches it, takes the player held at focus priority 10 and
 * waits for PLAYING. Tests needing a longer clip or more requests replace the server's dispatcher.
 * tearDown releases that priority-10 focus and uninstalls the player.
 */
package com.nhn.android.kin.vodplayer

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.UrlMediaSource
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.installPlayer
import com.naver.prismplayer.player.runUntil
import com.naver.prismplayer.player.uninstallPlayer
import com.naver.prismplayer.player.wav
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.option.OptionDialog2
import com.nhn.android.kin.R
import com.nhn.android.kin.Screen
import com.nhn.android.kin.databinding.FragmentVodDialogBinding
import com.nhn.android.kin.databinding.FragmentVodDialogDoubleButtonBinding
import com.nhn.android.kin.pigeon.KinPigeonNF
import com.nhn.android.kin.pigeon.PigeonNF
import com.nhn.android.kin.vodplayer.etc.VodAlertDialogDoubleButton
import com.nhn.android.kin.vodplayer.etc.VodAlertDialogSingleButton
import com.nhn.android.kin.vodplayer.etc.support.util.setSource
import io.flutter.plugin.common.BinaryMessenger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.nio.ByteBuffer
import java.time.Duration

/**
 * The VOD screen: started with a source, it takes the player focus and plays the source in its player view;
 * a speed chosen in its options sheet changes the playback speed.
 */
@RunWith(RobolectricTestRunner::class)
class VodPlayerActivityTest {
    /**
     * The Robolectric application, used to build intents, to set up PigeonNF and to reach the
     * AudioManager shadow.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A new server for each test, since JUnit makes a fresh instance per test method.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Only this one response is queued, so a second request gets nothing from the queue; tests
        // that need more set a dispatcher instead.
        server.enqueue(MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(wav(seconds = 1))))
        // Paired with uninstallPlayer in tearDown.
        installPlayer(server)
        // The Flutter side does not answer here: no play history, nothing verified.
        PigeonNF.setUp(context, object : BinaryMessenger {
            override fun send(channel: String, message: ByteBuffer?) {}
            override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {}
            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {}
        })
    }

    @After
    fun tearDown() {
        // Releases the focus the tests look the player up by; the ?. skips the release when
        // nothing holds priority 10.
        PlayerFocus.findByPriority(10)?.release()
        uninstallPlayer(server)
    }

    /**
     * The extras use videoLastPlayPoint 0 and purchaseNo 0, unlike the 3 and 77 in the later tests
     * that wait for the continue offer and the purchase check. setup() takes the activity through
     * its start-up lifecycle before the player is fetched from focus priority 10.
     */
    private fun startPlaying(source: UrlMediaSource): Pair<VodPlayerActivity, PrismPlayer> {
        source.extras += mapOf(
            "videoLastPlayPoint" to 0L, "videoWidth" to 1280L, "videoHeight" to 720L,
            "productId" to 1L, "purchaseNo" to 0L
        )
        val intent = Intent(context, VodPlayerActivity::class.java).apply { setSource(source) }
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, intent).setup().get()
        val player = PlayerFocus.findByPriority(10)!!.player!!
        // Returns only once the player reports PLAYING, so callers can act on a running player.
        runUntil { player.state == PrismPlayer.State.PLAYING }
        return activity to player
    }

    @Test
    fun playsTheSourceInItsPlayerView() {
        val source = UrlMediaSource("clip", server.url("/clip.wav").toString())
        val (activity, player) = startPlaying(source)
        // The title comes from the first UrlMediaSource argument, "clip".
        assertEquals("clip", player.media?.mediaMeta?.title)
        // The screen's player view is bound to the same player object that holds the focus.
        assertSame(player, activity.findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!.uiContext.player)
        // The screen keeps the very source object passed through the intent.
        assertSame(source, VodPlaySource.currentSource)
    }

    @Test
    fun speedChosenInTheOptionsSheetChangesPlayback() {
        val (activity, player) = startPlaying(UrlMediaSource("clip", server.url("/clip.wav").toString()))
        // Stays 0 until the listener below sees a speed change, so the wait at the end cannot pass
        // early.
        var engineSpeed = 0
        player.addEventListener(object : EventListener {
            override fun onPlaybackSpeedChanged(playbackSpeed: Int) {
                engineSpeed = playbackSpeed
            }
        })
        player.pause() // the sheet closes when the one-second clip finishes
        runUntil { player.state == PrismPlayer.State.PAUSED }
        val view = activity.findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!
        view.uiContext.eventDispatcher.onClick(view, -3) // the more-options button
        // Runs the posted main-looper tasks so the OptionDialog2 fragment is added before it is
        // looked up; single() fails if there is not exactly one.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<OptionDialog2>().single().requireView()

        val speedRow = sheet.findViewById<View>(R.id.speedOption)!!
        assertEquals(View.VISIBLE, speedRow.visibility)
        speedRow.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame lays the list out
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, which the !!
        // turns into a test failure.
        val list = sheet.findViewById<RecyclerView>(R.id.optionItemListView)!!
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick() // 150 in the speed array
        // The engine's callback is awaited first, then the player's own playbackSpeed property
        // must agree with it.
        runUntil { engineSpeed == 150 }
        assertEquals(150, player.playbackSpeed)
    }

    /** The audio focus: the session's focus handler pauses the screen's playback when another app takes the focus. */
    @Test
    fun losingTheAudioFocusPausesPlayback() {
        // Every request now gets a five-second WAV, so the clip is still playing when the focus is
        // taken away.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(wav(seconds = 5)))
        }
        val (_, player) = startPlaying(UrlMediaSource("clip", server.url("/clip5.wav").toString()))
        // The most recent focus request recorded by Robolectric's AudioManager shadow; its
        // listener is the one the screen registered.
        val focus = shadowOf(context.getSystemService(AudioManager::class.java)).lastAudioFocusRequest
        // AUDIOFOCUS_LOSS is the long-term loss, not the transient one.
        focus.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        runUntil { player.state == PrismPlayer.State.PAUSED }
    }

    /** The purchase check: a bought video that Flutter no longer verifies stops, and the notice's button closes the screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anUnverifiedPurchaseStopsPlaybackAndTheNoticeClosesTheScreen() {
        // Replaces the messenger from setUp; the reply depends only on the channel name's suffix.
        PigeonNF.setUp(context, object : BinaryMessenger {
            override fun send(channel: String, message: ByteBuffer?) {}
            override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
                // Flutter answers playVerify with false; nothing else is answered.
                callback?.reply(if (channel.endsWith(".playVerify")) KinPigeonNF.codec.encodeMessage(listOf(false)) else null)
            }
            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {}
        })
        val source = UrlMediaSource("clip", server.url("/clip.wav").toString())
        // A nonzero purchaseNo (77) makes the screen ask Flutter's playVerify, which answers false
        // here.
        source.extras += mapOf("videoLastPlayPoint" to 0L, "videoWidth" to 1280L, "videoHeight" to 720L, "productId" to 1L, "purchaseNo" to 77L)
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, Intent(context, VodPlayerActivity::class.java).apply { setSource(source) }).setup().get()

        // The notice is added under the tag "permissionAlert"; the player is fetched only after it
        // appears.
        runUntil { activity.supportFragmentManager.findFragmentByTag("permissionAlert") != null }
        val player = PlayerFocus.findByPriority(10)!!.player!!
        // A failed verification stops playback rather than pausing it.
        runUntil { player.state == PrismPlayer.State.STOPPED }
        val notice = activity.supportFragmentManager.findFragmentByTag("permissionAlert") as VodAlertDialogSingleButton
        val shown = FragmentVodDialogBinding.bind(notice.requireView())
        Screen.save(shown.root, "vod-notice")
        Screen.assertApart(shown.kinVodDialogMessageTitle, shown.kinVodDialogMessageSubtitle, shown.kinVodDialogButton)
        Screen.assertUsable(shown.kinVodDialogMessageTitle, shown.kinVodDialogMessageSubtitle, shown.kinVodDialogButton)
        // The notice's only button finishes the screen and clears the current source.
        shown.kinVodDialogButton.performClick()
        assertTrue(activity.isFinishing)
        assertNull(VodPlaySource.currentSource)
    }

    /** The resume: a video with a saved point pauses at the offer to continue, continuing seeks the player there and a pause saves the point to Flutter. */
    @Test
    fun continuingSeeksToTheSavedPointAndAPauseSavesIt() {
        // Collects the decoded arguments of every saveLastPoint call, in order.
        val saved = mutableListOf<Any?>()
        // Flutter records the play history, verifies the purchase and stores the point.
        PigeonNF.setUp(context, object : BinaryMessenger {
            override fun send(channel: String, message: ByteBuffer?) {}
            override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
                // The message is decoded with the same codec the Pigeon channel uses, giving a
                // list of arguments.
                if (channel.endsWith(".saveLastPoint")) saved += KinPigeonNF.codec.decodeMessage(message)
                // Every other channel gets true, which covers the play history and playVerify;
                // saveLastPoint gets a null result. Each reply is wrapped in a one-element list.
                callback?.reply(KinPigeonNF.codec.encodeMessage(listOf(if (channel.endsWith(".saveLastPoint")) null else true)))
            }
            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {}
        })
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(wav(seconds = 5)))
        }
        val source = UrlMediaSource("clip", server.url("/clip5.wav").toString())
        // videoLastPlayPoint 3 is in seconds: the seek asserted below targets 3 × 1000 = 3000 ms.
        source.extras += mapOf("videoLastPlayPoint" to 3L, "videoWidth" to 1280L, "videoHeight" to 720L, "productId" to 1L, "purchaseNo" to 77L)
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, Intent(context, VodPlayerActivity::class.java).apply { setSource(source) }).setup().get()

        // The continue offer is shown under the tag "toContinueAlert", and the player waits paused
        // behind it.
        runUntil { activity.supportFragmentManager.findFragmentByTag("toContinueAlert") != null }
        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.PAUSED }
        // The value -1 marks "no seek seen", so the assertion fails if the positive button never
        // seeks.
        var seekTarget = -1L
        player.addEventListener(object : EventListener {
            override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
                seekTarget = targetPosition
            }
        })
        val prompt = activity.supportFragmentManager.findFragmentByTag("toContinueAlert") as VodAlertDialogDoubleButton
        FragmentVodDialogDoubleButtonBinding.bind(prompt.requireView()).kinVodDialogPositiveButton.performClick()
        // A saved point of 3 seconds becomes a seek target of 3000 ms.
        assertEquals(3000L, seekTarget)
        // Once the seek is issued, the pending seek point in VodPlaySource is reset to 0.
        assertEquals(0L, VodPlaySource.seekTo)
        // Robolectric's audio sink plays faster than real time: the pause may catch playback a little past the sought point.
        player.pause()
        // The latest saved call must carry productId 1 and purchaseNo 77 from the extras, then a
        // point in seconds between the sought 3 and the clip's 5.
        runUntil { saved.lastOrNull().let { it is List<*> && it.take(2) == listOf(1L, 77L) && it[2] as Long in 3L..5L } }
    }
}
