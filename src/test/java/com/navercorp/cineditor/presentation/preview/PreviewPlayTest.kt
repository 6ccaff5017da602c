package com.navercorp.cineditor.presentation.preview

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.SeekBar
import com.navercorp.cineditor.Cineditor
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.widget.CineditorTextureView
import app.dialogs.MessageDialogFragment
import com.navercorp.cineditor.presentation.CineditorActivity
import com.navercorp.cineditor.presentation.CineditorFragment
import com.navercorp.cineditor.presentation.EditViewModel
import com.navercorp.cineditor.presentation.timeline.TimelineFragment
import com.navercorp.cineditor.transcoding.CurrentVideoInfo
import com.navercorp.cineditor.transcoding.TranscodingViewModel
import com.navercorp.cineditor.transcoding.VideoInfo
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.filtergraph.avcFormat
import media.ffmpeg.FFmpegLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.welnorel.FFmpegMuxer
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

/**
 * The video editor's live preview (job 2) on a device's GPU, decoders and extractor (DeviceVideo.kt): a clip opened
 * the way the host opens it plays, pauses and seeks in the preview.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGles20::class, DeviceSurfaceCodec::class, DeviceMediaExtractor::class, DeviceVideoCapabilities::class])
class PreviewPlayTest {
    @After
    fun tearDown() = stopKoin()

    /** Runs the main looper (and with it the clock the preview plays by) until [condition] holds. */
    private fun idleUntil(ms: Long = 10_000, condition: () -> Boolean) {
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

    @Test
    fun aClipPlaysPausesAndSeeksInThePreview() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(*CineditorActivity.permissions.toTypedArray())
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

        val intent = Cineditor.IntentBuilder(context).setFileUri(Uri.fromFile(clip)).buildIntent()
        val activity = Robolectric.buildActivity(CineditorActivity::class.java, intent).setup().get()
        // A file outside the media store fails the clip's check (as in CineditorOpenTest); the editor is then handed
        // what the check of a supported video hands it.
        val editor = activity.supportFragmentManager.findFragmentById(R.id.cineditor_root_layout) as CineditorFragment
        idleUntil { editor.childFragmentManager.findFragmentByTag("dialog") is MessageDialogFragment }
        CurrentVideoInfo.videoInfo = VideoInfo(Uri.fromFile(clip), VideoInfo.SupportType.SUPPORT, 2000, 320, 240, 1_000_000, 0, true)
        activity.getViewModel<TranscodingViewModel>().stateLiveData.postValue(CurrentVideoInfo)
        idleUntil { activity.supportFragmentManager.fragments.any { it is TimelineFragment } }
        val model = activity.getViewModel<EditViewModel>()

        // The preview's view gets the surface a device's hardware renderer makes for it.
        val view = activity.findViewById<CineditorTextureView>(R.id.playerView)!!
        view.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(240, MeasureSpec.EXACTLY))
        val texture = SurfaceTexture(0)
        view.setSurfaceTexture(texture)
        view.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, 320, 240)
        idleUntil(1000) { false }

        // Play moves the position; pause holds it.
        val play = activity.findViewById<View>(R.id.btnPlay)!!
        play.performClick()
        idleUntil { model.positionData.value > 300 }
        play.performClick()
        idleUntil(300) { false }
        val paused = model.positionData.value
        idleUntil(1000) { false }
        assertEquals(paused, model.positionData.value)
        assertTrue("$paused", paused < 1500)

        // The seek bar dragged to three quarters of the clip: play goes on from there.
        val bar = activity.findViewById<SeekBar>(R.id.fullScreenSeekbar)!!
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = bar.max * 3 / 4
        listener.onProgressChanged(bar, bar.progress, true)
        listener.onStopTrackingTouch(bar)
        idleUntil(500) { false }
        play.performClick()
        idleUntil { model.positionData.value != paused }
        assertEquals(1500.0, model.positionData.value.toDouble(), 150.0)
    }
}
