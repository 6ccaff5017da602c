package com.nhn.android.kin.vodplayer

import android.content.Intent
import android.os.Looper
import com.naver.prismplayer.PlayerConfig2
import com.naver.prismplayer.UrlMediaSource
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerView
import com.nhn.android.kin.R
import com.nhn.android.kin.pigeon.PigeonNF
import com.nhn.android.kin.vodplayer.etc.support.util.setSource
import io.flutter.plugin.common.BinaryMessenger
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The VOD screen: started with a source, it takes the player focus and plays the source in its player view. */
@RunWith(RobolectricTestRunner::class)
class VodPlayerActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.enqueue(MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(wav())))
        server.start()
        PrismPlayer.installedConfig = null
        PrismPlayer.install(PlayerConfig2(context, 1, "kin"))
        // The Flutter side does not answer here: no play history, nothing verified.
        PigeonNF.setUp(context, object : BinaryMessenger {
            override fun send(channel: String, message: ByteBuffer?) {}
            override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {}
            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {}
        })
    }

    @After
    fun tearDown() {
        PlayerFocus.findByPriority(10)?.release()
        server.shutdown()
        PrismPlayer.installedConfig = null
    }

    @Test
    fun playsTheSourceInItsPlayerView() {
        val source = UrlMediaSource("clip", server.url("/clip.wav").toString())
        source.extras += mapOf(
            "videoLastPlayPoint" to 0L, "videoWidth" to 1280L, "videoHeight" to 720L,
            "productId" to 1L, "purchaseNo" to 0L
        )
        val intent = Intent(context, VodPlayerActivity::class.java).apply { setSource(source) }
        val activity = Robolectric.buildActivity(VodPlayerActivity::class.java, intent).setup().get()

        val player = PlayerFocus.findByPriority(10)!!.player!!
        runUntil { player.state == PrismPlayer.State.PLAYING }
        assertEquals("clip", player.media?.mediaMeta?.title)
        assertSame(player, activity.findViewById<PrismPlayerView>(R.id.vodPrismPlayerView)!!.uiContext.player)
        assertSame(source, VodPlaySource.currentSource)
    }

    private fun runUntil(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(2000) {
            if (condition()) return
            looper.idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue("condition not reached", condition())
    }

    /** One second of silent 16-bit mono PCM at 8 kHz. */
    private fun wav(): ByteArray {
        val data = 16000
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000)
            putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array()
    }
}
