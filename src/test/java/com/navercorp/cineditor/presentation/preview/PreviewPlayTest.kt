package com.navercorp.cineditor.presentation.preview

import android.graphics.SurfaceTexture
import android.net.Uri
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The video editor's live preview on a device's GPU, decoders and extractor (DeviceVideo.kt): a clip opened
 * the way the host opens it plays, pauses and seeks in the preview.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGles20::class, DeviceSurfaceCodec::class, DeviceMediaExtractor::class, DeviceVideoCapabilities::class])
class PreviewPlayTest {
    private var opened: ActivityController<CineditorActivity>? = null

    /** The editor is closed, so its preview hands back the device's audio tracks before the next case opens one. */
    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
        stopKoin()
    }

    /** The editor on the two-second clip, its preview drawing into the surface a device makes for it. */
    private fun openPreview(): CineditorActivity {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(*CineditorActivity.permissions.toTypedArray())
        val clip = deviceClip(context)

        val intent = Cineditor.IntentBuilder(context).setFileUri(Uri.fromFile(clip)).buildIntent()
        opened = Robolectric.buildActivity(CineditorActivity::class.java, intent).setup()
        val activity = opened!!.get()
        // A file outside the media store fails the clip's check (as in CineditorOpenTest); the editor is then handed
        // what the check of a supported video hands it.
        val editor = activity.supportFragmentManager.findFragmentById(R.id.cineditor_root_layout) as CineditorFragment
        idleUntil { editor.childFragmentManager.findFragmentByTag("dialog") is MessageDialogFragment }
        CurrentVideoInfo.videoInfo = VideoInfo(Uri.fromFile(clip), VideoInfo.SupportType.SUPPORT, 2000, 320, 240, 1_000_000, 0, true)
        activity.getViewModel<TranscodingViewModel>().stateLiveData.postValue(CurrentVideoInfo)
        idleUntil { activity.supportFragmentManager.fragments.any { it is TimelineFragment } }

        // The preview's view gets the surface a device's hardware renderer makes for it.
        val view = activity.findViewById<CineditorTextureView>(R.id.playerView)!!
        view.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(240, MeasureSpec.EXACTLY))
        val texture = SurfaceTexture(0)
        view.setSurfaceTexture(texture)
        view.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, 320, 240)
        idleUntil(1000) { false }
        return activity
    }

    @Test
    fun aClipPlaysPausesAndSeeksInThePreview() {
        val activity = openPreview()
        val model = activity.getViewModel<EditViewModel>()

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

    @Test
    fun theFullScreenSeekBarDraggedWhilePlayingPausesAndThenPlaysOn() {
        val activity = openPreview()
        val model = activity.getViewModel<EditViewModel>()
        activity.findViewById<View>(R.id.btnFullscreen)!!.performClick()
        activity.findViewById<View>(R.id.btnPlay)!!.performClick()
        idleUntil { model.positionData.value > 300 }

        // Dragged to a quarter of the clip: paused while the bar moves, playing again once it is let go.
        val bar = activity.findViewById<SeekBar>(R.id.fullScreenSeekbar)!!
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = bar.max / 4
        listener.onProgressChanged(bar, bar.progress, true)
        assertFalse(model.loadingData.value)
        listener.onStopTrackingTouch(bar)
        assertTrue(model.loadingData.value)
    }
}
