/*
 * Checks that saving and transcoding render and encode the video rather than copying the source's
 * samples. MediaFiles maps every MediaStore entry to one cache file, entry.mp4, and savedTracks
 * reads that file back by mime type. setUpDevice registers that provider, writes the device clip,
 * sets up the encoders and adds an AAC decoder with a fixed output level. The first test saves a
 * clip cropped to 1:1 at volume 150 and checks the video size and the audio level. The second
 * transcodes a clip with key frames 3 s apart and checks that the output has one key frame each
 * second.
 */
package com.navercorp.cineditor.encoder

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.media3.exoplayer.MediaExtractorCompat
import com.navercorp.cineditor.model.AspectRatio
import com.navercorp.cineditor.model.Media
import com.navercorp.cineditor.model.filter.CropSolidColorBGFilter
import com.navercorp.cineditor.model.media.MediaTrack
import com.navercorp.cineditor.model.media.VideoClip
import com.navercorp.cineditor.presentation.preview.DeviceEgl14
import com.navercorp.cineditor.presentation.preview.DeviceEncoderCodec
import com.navercorp.cineditor.presentation.preview.DeviceGles20
import com.navercorp.cineditor.presentation.preview.DeviceMediaExtractor
import com.navercorp.cineditor.presentation.preview.DeviceVideoCapabilities
import com.navercorp.cineditor.presentation.preview.deviceClip
import com.navercorp.cineditor.presentation.preview.deviceEncoders
import com.navercorp.cineditor.presentation.preview.idleUntil
import com.navercorp.cineditor.transcoding.TranscodingGuide
import com.navercorp.cineditor.transcoding.VideoInfo
import com.navercorp.cineditor.transcoding.VideoTranscoder
import com.navercorp.vtech.filtergraph.avcFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.welnorel.FFmpegMuxer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The editor's save and transcode on a device's GPU, codecs and extractor (DeviceVideo.kt, DeviceEncoder.kt): the
 * saved video is the storyboard rendered and encoded (its edits in it), not the clip's samples copied.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGles20::class, DeviceEncoderCodec::class, DeviceMediaExtractor::class, DeviceVideoCapabilities::class,
    DeviceEgl14::class, DeviceEgl14.PresentationTime::class])
class ExportEditTest {
    /**
     * The test application, which is also the context the MediaFiles provider uses.
     */
    private val context = RuntimeEnvironment.getApplication()

    /** MediaStore as far as the save and the transcode use it: an inserted entry is a file in the cache. */
    class MediaFiles : ContentProvider() {
        override fun onCreate() = true
        // Every insert returns id 1, so the save and the transcode both write through to the same
        // cache file.
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, 1)
        // Opens the cache file with the mode the caller asked for, parsed from its string; context
        // is the provider's own, set when Robolectric attaches it.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, "entry.mp4"), ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * One extracted track: its format, its samples in read order, and the sampleTime of each
     * key-frame sample.
     */
    private class Track(val format: MediaFormat, val samples: MutableList<ByteArray> = mutableListOf(), val keys: MutableList<Long> = mutableListOf())

    /** The saved MediaStore entry's tracks by mime type, with their samples and key frame times. */
    private fun savedTracks(): Map<String, Track> {
        /**
         * Reads back the file that MediaFiles.openFile wrote to.
         */
        val extractor = MediaExtractorCompat(context)
        extractor.setDataSource(Uri.fromFile(File(context.cacheDir, "entry.mp4")), 0)
        /**
         * Each track is selected as it is mapped, so the extractor interleaves samples from all
         * tracks, and a list index equals the track index.
         */
        val tracks = (0 until extractor.trackCount).map { Track(extractor.getTrackFormat(it)).also { _ -> extractor.selectTrack(it) } }
        /**
         * sampleTrackIndex drops below zero once every selected track is exhausted.
         */
        while (extractor.sampleTrackIndex >= 0) {
            val track = tracks[extractor.sampleTrackIndex]
            // Each sample is read into a fresh 1 MiB buffer, so a larger sample would not fit.
            val buffer = ByteBuffer.allocate(1 shl 20)
            val size = extractor.readSampleData(buffer, 0)
            // Copies size bytes of the sample into an array of its own before the next read.
            track.samples += ByteArray(size).also { buffer.get(it) }
            // Records the time only for samples flagged as key frames.
            if (extractor.sampleFlags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0) track.keys += extractor.sampleTime
            extractor.advance()
        }
        /**
         * Keyed by mime type; if two tracks shared a mime, associateBy would keep the later one.
         */
        return tracks.associateBy { it.format.getString(MediaFormat.KEY_MIME)!! }
    }

    /**
     * Must run before the service or transcoder starts, since it installs the provider, the source
     * clip and the codecs they use; it returns the clip file.
     */
    private fun setUpDevice(): File {
        Robolectric.setupContentProvider(MediaFiles::class.java, MediaStore.AUTHORITY)
        val clip = deviceClip(context)
        deviceEncoders()
        // The clip's sound decodes to a steady level of 1000.
        ShadowMediaCodec.addDecoder("device.aac", ShadowMediaCodec.CodecConfig(4096, 4096) { _, output ->
            output.order(ByteOrder.LITTLE_ENDIAN)
            // 2048 shorts of 2 bytes each fill the 4096-byte output buffer exactly.
            repeat(2048) { output.putShort(1000) }
        })
        return clip
    }

    @Test
    fun aClipEditedSquareAndLouderIsSavedSo() {
        val clip = setUpDevice()
        val media = Media().apply {
            mediaTrack = MediaTrack().apply {
                mediaClips.add(VideoClip(Uri.fromFile(clip), 320, 240, 0, duration = 2000, totalDuration = 2000).apply {
                    // The 1:1 ratio turns the 320x240 source into a 240x240 export, as asserted
                    // below.
                    filters.cropFilter = CropSolidColorBGFilter(0, 5.0f, 0.2f).apply { aspectRatio = AspectRatio.RATIO_1_1 }
                    volume = 150
                })
            }
        }
        // Sets the encoding options from the 320x240 size before the service reads media.model.
        media.setupEncodingOptionModel(0, 320, 240)

        val service = Robolectric.buildService(EncodingService::class.java).create().get()
        // Holds the uri on success, "canceled", the exception, or "failed" for a null exception.
        var result: Any? = null
        service.startEncoding(media.model, "clips", object : EncodingService.EncoderCallback {
            override fun onProgress(progress: Int) {}
            override fun onCompleted(uri: Uri) { result = uri }
            override fun onCanceled() { result = "canceled" }
            override fun onException(exception: Exception?) { result = exception ?: "failed" }
        })
        // Waits until any callback has set result, with a limit of 120_000.
        idleUntil(120_000) { result != null }

        // The message shows what came back instead of a uri.
        assertTrue("$result", result is Uri)
        val tracks = savedTracks()
        val video = tracks.getValue(MediaFormat.MIMETYPE_VIDEO_AVC).format
        assertEquals(240, video.getInteger(MediaFormat.KEY_WIDTH))
        // Both sides are 240: the shorter side of 320x240 is kept and the crop makes the frame
        // square.
        assertEquals(240, video.getInteger(MediaFormat.KEY_HEIGHT))
        // The sound at the storyboard's volume 150: the steady 1000 comes out as 1500.
        val pcm = tracks.getValue(MediaFormat.MIMETYPE_AUDIO_AAC).samples.reduce(ByteArray::plus)
        // Joins the audio samples and reads them as little-endian 16-bit levels.
        val levels = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().let { b -> ShortArray(b.remaining()).also { b.get(it) } }
        // The median level must be within 30 of 1000 × 150 / 100 = 1500, so a few odd values at
        // the edges do not move it.
        assertEquals(1500.0, levels.sorted()[levels.size / 2].toDouble(), 30.0)
    }

    @Test
    fun aLongGopClipIsTranscodedToTheGuide() {
        setUpDevice()
        // The guide the transcode must follow; the test checks the width of 320 and the one-second
        // key frame spacing.
        val guide = TranscodingGuide(320, 240, 1, 30)
        // also writes the long-GOP file before its uri is taken; the duration of 4000 matches the
        // clip's four seconds.
        val info = VideoInfo(Uri.fromFile(File(context.cacheDir, "long-gop.mp4").also(::writeLongGopClip)), VideoInfo.SupportType.TRANSCODABLE, 4000, 320, 240, 1_000_000, 0, true,
            transcodingGuide = guide)

        // Unconfined starts the transcode on the test thread right away, and async lets idleUntil
        // poll isCompleted.
        val transcoded = CoroutineScope(Dispatchers.Unconfined).async { VideoTranscoder(context).transcodeVideo(info, "clips") }
        idleUntil(120_000) { transcoded.isCompleted }

        // The job has already completed, so await returns at once, or rethrows the transcode's
        // failure; id 1 is what MediaFiles.insert always gives.
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), runBlocking { transcoded.await() })
        val video = savedTracks().getValue(MediaFormat.MIMETYPE_VIDEO_AVC)
        assertEquals(320, video.format.getInteger(MediaFormat.KEY_WIDTH))
        // A key frame each second (the clip's were 3 s apart), as the encoding asks.
        val keys = video.keys.map { (it + 50_000) / 1_000_000 }
        // The key frame times must be exactly 0, 1, 2, … seconds with none skipped or doubled.
        assertEquals(List(keys.size) { it.toLong() }, keys)
        // At least four key frames over the four-second clip.
        assertTrue("$keys", keys.size >= 4)
    }
}

/** Four seconds of 30 fps H.264 with key frames 3 s apart, and AAC sound, in [file]. */
internal fun writeLongGopClip(file: File) {
    // Writes an MPEG-4 file at file through FFmpegMuxer.
    FFmpegMuxer(Uri.fromFile(file), FFmpegMuxer.OutputFormats.FORMAT_MPEG4).apply {
        val video = addTrack(avcFormat())
        // 44.1 kHz stereo AAC.
        val audio = addTrack(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2).apply {
            setByteBuffer("csd-0", ByteBuffer.wrap(byteArrayOf(0x12, 0x10)))
        })
        // Tracks must be added before start(), and samples written only after it.
        start()
        // 120 frames 33_333 µs apart ≈ 4 s at 30 fps; i % 90 == 0 makes frames 0 and 90 (3.0 s)
        // the only key frames.
        for (i in 0 until 120) {
            val key = i % 90 == 0
            // Each 6-byte sample is a 4-byte start code, a header byte chosen by key, and the
            // frame index.
            writeSampleData(video, ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1, if (key) 0x65 else 0x41, i.toByte())),
                MediaCodec.BufferInfo().apply { set(0, 6, i * 33_333L, if (key) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0) })
        }
        // 172 frames 23_220 µs apart (1024 samples at 44.1 kHz) ≈ 3.99 s, each flagged as a key
        // frame.
        for (i in 0 until 172) {
            writeSampleData(audio, ByteBuffer.wrap(byteArrayOf(0x21, i.toByte())),
                MediaCodec.BufferInfo().apply { set(0, 2, i * 23_220L, MediaCodec.BUFFER_FLAG_KEY_FRAME) })
        }
        // stop() finishes the file before release() frees the muxer.
        stop()
        release()
    }
}
