package com.naver.prismplayer.player

import android.os.Looper
import com.naver.prismplayer.PlayerConfig2
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** Runs the main looper (and lets the player's threads work) until the condition holds, for 20 s at most. */
internal fun runUntil(condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(2000) {
        if (condition()) return
        looper.idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
    assertTrue("condition not reached", condition())
}

/** 16-bit mono PCM at 8 kHz, silent. */
internal fun wav(seconds: Int): ByteArray {
    val data = 8000 * 2 * seconds
    return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
        put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000)
        putShort(2); putShort(16)
        put("data".toByteArray()); putInt(data)
    }.array()
}

/** [server] started, and the player installed afresh with the app's config. */
internal fun installPlayer(server: MockWebServer) {
    server.start()
    PrismPlayer.installedConfig = null
    PrismPlayer.install(PlayerConfig2(RuntimeEnvironment.getApplication(), 1, "kin"))
}

/** [server] shut down, and the installed player config dropped. */
internal fun uninstallPlayer(server: MockWebServer) {
    server.shutdown()
    PrismPlayer.installedConfig = null
}
