package com.navercorp.cineditor.presentation.preview

import android.content.Context
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.filtergraph.avcFormat
import media.ffmpeg.FFmpegLoader
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.welnorel.FFmpegMuxer
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

/** Runs the main looper (and with it the clock the preview plays by) until [condition] holds. */
internal fun idleUntil(ms: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + ms
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** A device's decoder for [format]: video to its output surface, an AAC unit to 1024 stereo samples (silence). */
private fun addDecoder(name: String, format: MediaFormat, colorFormats: IntArray = IntArray(0)) {
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setColorFormats(colorFormats).build()).build())
    ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(4096, 4096) { input, output ->
        if (format.getString(MediaFormat.KEY_MIME) == MediaFormat.MIMETYPE_AUDIO_AAC) output.put(ByteArray(4096)) else output.put(input)
    })
}

/** Two seconds of 30 fps H.264 (a key frame a second) with AAC sound, written by the SDK's muxer. */
private fun writeClip(file: File, audio: MediaFormat) {
    FFmpegMuxer(Uri.fromFile(file), FFmpegMuxer.OutputFormats.FORMAT_MPEG4).apply {
        val videoTrack = addTrack(avcFormat())
        val audioTrack = addTrack(audio)
        start()
        for (i in 0 until 60) {
            val key = i % 30 == 0
            writeSampleData(videoTrack, ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1, if (key) 0x65 else 0x41, i.toByte())),
                MediaCodec.BufferInfo().apply { set(0, 6, i * 33_333L, if (key) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0) })
        }
        for (i in 0 until 86) {
            writeSampleData(audioTrack, ByteBuffer.wrap(byteArrayOf(0x21, i.toByte())),
                MediaCodec.BufferInfo().apply { set(0, 2, i * 23_220L, MediaCodec.BUFFER_FLAG_KEY_FRAME) })
        }
        stop()
        release()
    }
}

/** The two-second clip with sound (clip.mp4 in the cache) and the device's decoders for its tracks. */
internal fun deviceClip(context: Context): File {
    if (!PrismFileManager.isInitialized) PrismFileManager.initialize(context)
    FFmpegLoader.loadLibraries(context)
    val audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2).apply {
        setByteBuffer("csd-0", ByteBuffer.wrap(byteArrayOf(0x12, 0x10)))
    }
    val clip = File(context.cacheDir, "clip.mp4").also { writeClip(it, audio) }
    // COLOR_FormatSurface: the video decoder renders to a surface.
    addDecoder("device.avc", MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1088).apply {
        setInteger(MediaFormat.KEY_FRAME_RATE, 60)
    }, intArrayOf(0x7F000789))
    addDecoder("device.aac", audio)
    return clip
}
