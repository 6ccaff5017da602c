package com.navercorp.vtech.filtergraph

import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import org.welnorel.FFmpegMuxer
import java.io.File
import java.nio.ByteBuffer

/** A 320x240 H.264 format: a baseline SPS and its PPS, as an encoder's csd-0 and csd-1. */
internal fun avcFormat(): MediaFormat = MediaFormat.createVideoFormat("video/avc", 320, 240).apply {
    setByteBuffer("csd-0", ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, 0xda.toByte(), 0x05, 0x07, 0xe4.toByte())))
    setByteBuffer("csd-1", ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1, 0x68, 0xce.toByte(), 0x38, 0x80.toByte())))
}

/** Writes [samples] into [file] with the SDK's muxer, one track of [format], key frames 100 ms apart. */
internal fun writeKeyFrames(file: File, format: MediaFormat, samples: List<ByteArray>) {
    FFmpegMuxer(Uri.fromFile(file), FFmpegMuxer.OutputFormats.FORMAT_MPEG4).apply {
        val track = addTrack(format)
        start()
        samples.forEachIndexed { i, sample ->
            writeSampleData(track, ByteBuffer.wrap(sample), MediaCodec.BufferInfo().apply { set(0, sample.size, i * 100_000L, MediaCodec.BUFFER_FLAG_KEY_FRAME) })
        }
        stop()
        release()
    }
}
