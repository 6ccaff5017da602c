package com.navercorp.cineditor.presentation.preview

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel
import com.navercorp.vtech.vodsdk.editor.models.clips.BitmapFilterClipModel
import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel
import com.navercorp.vtech.vodsdk.editor.models.clips.MovieFilterClipModel
import com.navercorp.vtech.vodsdk.editor.models.clips.VideoMediaClipModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.BitmapFilterTimelineModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.FilterTimelineBaseModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.MovieFilterTimelineModel
import com.navercorp.vtech.vodsdk.previewer.Previewer2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A storyboard's filter clip previewed through the SDK's Previewer2 on the device's GPU, decoders and extractor
 * (DeviceVideo.kt): its controller builds the clip's filter on the preview's render thread, the previewer reports it,
 * and the clip plays through it to its end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGles20::class, DeviceSurfaceCodec::class, DeviceMediaExtractor::class, DeviceVideoCapabilities::class])
class FilterClipPreviewTest {
    private lateinit var clip: File

    @Before
    fun writeClip() {
        clip = deviceClip(RuntimeEnvironment.getApplication())
    }

    /** Plays the two-second clip with [filter] over all of it; answers the previewer's reports (positions left out). */
    private fun play(timeline: FilterTimelineBaseModel, filter: FilterClipBaseModel): List<String> {
        val storyboard = StoryboardModel.Builder().build()
        storyboard.addTimeline(MediaTimelineModel().apply { addTimelineClip(VideoMediaClipModel(0, 2000, Uri.fromFile(clip), 2000)) })
        storyboard.addTimeline(timeline.apply { addTimelineClip(filter) })
        val reports = CopyOnWriteArrayList<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Previewer2.OnPreviewListener::class.java)) { _, method, args ->
            if (!method.name.startsWith("onCurrentPosition") && method.name != "onDelayedRender") {
                reports += method.name + args.orEmpty().joinToString(", ", "(", ")")
            }
            null
        } as Previewer2.OnPreviewListener
        val previewer = Previewer2.Builder().build()
        previewer.setPreviewListener(listener)
        previewer.setSurface(Surface(SurfaceTexture(0)))
        previewer.updateStoryboard(storyboard)
        idleUntil { reports.isNotEmpty() }
        previewer.play()
        idleUntil { "onEOSReceived()" in reports }
        previewer.release()
        return reports
    }

    private fun playedThrough(filter: FilterClipBaseModel) = listOf(
        "onFilterVisibleChanged(${filter.immutableUUID}, true)", "onFilterCreated(${filter.immutableUUID}, true)",
        "onMediaTimelineLoaded(2000000, 2000000)", "onPlayStateChanged(Play)", "onPlayStateChanged(Stop)", "onEOSReceived()")

    /** A sign (bitmap filter clip) over the clip. */
    @Test
    fun aSignOverTheClipIsShownAndPlaysThrough() {
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "sign.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val sign = BitmapFilterClipModel(0, 2000, Uri.fromFile(png), -1f, -1f, -1f, -1f, 0f)
        assertEquals(playedThrough(sign), play(BitmapFilterTimelineModel(), sign))
    }

    /** A movie filter of a VGX preset (blinds) over the clip, run by the VGX renderer's pass each frame. */
    @Test
    fun aVgxMovieFilterRunsOverTheClipAndPlaysThrough() {
        val blinds = MovieFilterClipModel(0, 2000, MovieFilterClipModel.MovieFilterTypes.BLINDS)
        assertEquals(playedThrough(blinds), play(MovieFilterTimelineModel(), blinds))
    }
}
