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
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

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

/** An MP4 box: its size, type and payload (a full box's version and flags go first in [payload]). */
internal fun box(type: String, vararg payload: ByteArray): ByteArray {
    val size = 8 + payload.sumOf { it.size }
    return ByteBuffer.allocate(size).putInt(size).put(type.toByteArray()).apply { payload.forEach { put(it) } }.array()
}

private fun bytes(size: Int, fill: ByteBuffer.() -> Unit = {}) = ByteBuffer.allocate(size).apply(fill).array()

/**
 * The init segment of a fragmented MP4 with one AAC-LC track, mono at 8 kHz (timescale 8000), protected by CENC
 * ('enca' whose 'tenc' names the default key id [kid], 8-byte IVs).
 */
internal fun aacInitSegment(kid: ByteArray): ByteArray {
    val config = byteArrayOf(0x15, 0x88.toByte()) // AudioSpecificConfig: AAC LC, 8000 Hz, 1 channel
    val decoderConfig = byteArrayOf(4, (13 + 2 + config.size).toByte(), 0x40, 0x15) + ByteArray(11) +
        byteArrayOf(5, config.size.toByte()) + config
    val esDescriptor = byteArrayOf(3, (3 + decoderConfig.size + 3).toByte(), 0, 1, 0) + decoderConfig + byteArrayOf(6, 1, 2)
    val sinf = box("sinf", box("frma", "mp4a".toByteArray()), box("schm", ByteArray(4), "cenc".toByteArray(), bytes(4) { putInt(0x00010000) }),
        box("schi", box("tenc", ByteArray(6), byteArrayOf(1, 8), kid)))
    val enca = box("enca", bytes(28) { position(6); putShort(1); position(16); putShort(1); putShort(16); position(24); putInt(8000 shl 16) },
        box("esds", ByteArray(4), esDescriptor), sinf)
    val emptyTable = ByteArray(8)
    val stbl = box("stbl", box("stsd", bytes(8) { putInt(0); putInt(1) }, enca), box("stts", emptyTable), box("stsc", emptyTable),
        box("stsz", ByteArray(12)), box("stco", emptyTable))
    val minf = box("minf", box("smhd", ByteArray(8)), box("dinf", box("dref", bytes(8) { putInt(0); putInt(1) }, box("url ", bytes(4) { putInt(1) }))), stbl)
    val mdia = box("mdia", box("mdhd", bytes(24) { position(12); putInt(8000); putInt(0); putShort(0x55c4) }),
        box("hdlr", bytes(25) { position(8); put("soun".toByteArray()) }), minf)
    val tkhd = box("tkhd", bytes(84) { putInt(7); position(12); putInt(1); position(36); putShort(0x0100); position(40); putInt(0x00010000); position(56); putInt(0x00010000); position(72); putInt(0x40000000) })
    val mvhd = box("mvhd", bytes(100) { position(12); putInt(1000); putInt(0); putInt(0x00010000); putShort(0x0100); position(36); putInt(0x00010000); position(52); putInt(0x00010000); position(68); putInt(0x40000000); position(96); putInt(2) })
    val mvex = box("mvex", box("trex", bytes(24) { position(4); putInt(1); putInt(1) }))
    return box("ftyp", "iso6".toByteArray(), ByteArray(4), "iso6dash".toByteArray()) + box("moov", mvhd, box("trak", tkhd, mdia), mvex)
}

/** [count] frames of 64 bytes for [aacMediaSegment] (no real AAC: the test decoders pass their input through). */
internal fun aacFrames(count: Int) = List(count) { i -> ByteArray(64) { (i * 64 + it).toByte() } }

/**
 * A media segment of [aacInitSegment]'s track from time 0: the [frames] (1024 samples each), each whole frame
 * encrypted with [key] by AES-CTR (CENC), its IV (in 'senc') the frame's index.
 */
internal fun aacMediaSegment(frames: List<ByteArray>, key: ByteArray): ByteArray {
    val count = frames.size
    val data = frames.mapIndexed { i, frame ->
        Cipher.getInstance("AES/CTR/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(bytes(16) { putLong(i.toLong()) }))
            doFinal(frame)
        }
    }
    val trun = { dataOffset: Int ->
        box("trun", bytes(12 + 8 * count) { putInt(0x000301); putInt(count); putInt(dataOffset); data.forEach { putInt(1024); putInt(it.size) } })
    }
    val senc = box("senc", bytes(8 + 8 * count) { putInt(0); putInt(count); repeat(count) { putLong(it.toLong()) } })
    val moof = { dataOffset: Int ->
        box("moof", box("mfhd", bytes(8) { position(4); putInt(1) }),
            box("traf", box("tfhd", bytes(8) { putInt(0x020000); putInt(1) }), box("tfdt", bytes(12) { putInt(0x01000000) }), trun(dataOffset), senc))
    }
    val moofSize = moof(0).size
    return moof(moofSize + 8) + box("mdat", *data.toTypedArray())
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
