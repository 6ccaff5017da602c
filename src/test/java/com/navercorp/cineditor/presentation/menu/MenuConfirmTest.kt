/*
 * Drives the full editor activity to check how bottom menus commit or drop edits. openLoaded
 * points the API host at a MockWebServer that answers 404 to every request, grants the
 * permissions, and opens a clip of zeros. Once the failure dialog appears, it hands the editor a
 * supported video's info. Each test then opens a menu through its bottom button, waits for the
 * fragment in menuLayout and acts on that fragment's views through EditViewModel. tearDown stops
 * Koin, shuts the server down and restores the API host, so the next test starts fresh.
 */
package com.navercorp.cineditor.presentation.menu

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import app.dialogs.MessageDialogFragment
import app.ui.menu.BottomMenuButton
import com.navercorp.cineditor.Cineditor
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.config.Configuration
import com.navercorp.cineditor.picker.GalleryPicker
import com.navercorp.cineditor.presentation.CineditorActivity
import com.navercorp.cineditor.presentation.CineditorFragment
import com.navercorp.cineditor.presentation.EditViewModel
import com.navercorp.cineditor.presentation.menu.main.MainMenuFragment
import com.navercorp.cineditor.presentation.menu.music.CineHorizontalScrollView
import com.navercorp.cineditor.presentation.menu.music.MusicMenuFragment
import com.navercorp.cineditor.presentation.menu.volume.VolumeMenuFragment
import com.navercorp.cineditor.presentation.preview.idleUntil
import com.navercorp.cineditor.presentation.timeline.TimelineFragment
import com.navercorp.cineditor.transcoding.CurrentVideoInfo
import com.navercorp.cineditor.transcoding.TranscodingViewModel
import com.navercorp.cineditor.transcoding.VideoInfo
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import java.io.File
import com.nhn.android.kin.Screen

/** A bottom menu's change kept with its confirm button stays on the clip as one undo step; Back without it reverts it. */
@RunWith(RobolectricTestRunner::class)
class MenuConfirmTest {
    /**
     * Kept so that tearDown can restore it.
     */
    private val apiHost = Configuration.apiHost
    /** The editor's sync API on this machine: it knows no route. */
    private val server = MockWebServer().apply {
        // Every request gets 404, whatever its path.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        // Points the editor's API at this server for the rest of the test.
        Configuration.apiHost = url("/").toString()
    }

    @After
    fun tearDown() {
        // Stops the Koin that the activity started, so the next test's activity can start its own.
        stopKoin()
        server.shutdown()
        Configuration.apiHost = apiHost
    }

    /** The editor on a five-second clip with sound, handed what the check of a supported video hands it. */
    private fun openLoaded(): CineditorActivity {
        val context = RuntimeEnvironment.getApplication()
        // Granted up front so that the editor and the picker do not ask for them.
        shadowOf(context).grantPermissions(*(CineditorActivity.permissions + GalleryPicker.permissions).toTypedArray())
        // Sixteen zero bytes, which no decoder can read.
        val clip = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        val activity = Robolectric.buildActivity(CineditorActivity::class.java,
            Cineditor.IntentBuilder(context).setFileUri(Uri.fromFile(clip)).buildIntent()).setup().get()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.cineditor_root_layout) as CineditorFragment
        // No decoder reads the file here: once its check has failed, the editor gets a supported video's result.
        idleUntil { editor.childFragmentManager.findFragmentByTag("dialog") is MessageDialogFragment }
        // Supported, 5000 long, 320x240, with sound, which is what the editor is told it received.
        CurrentVideoInfo.videoInfo = VideoInfo(Uri.fromFile(clip), VideoInfo.SupportType.SUPPORT, 5000, 320, 240, 1_000_000, 0, true)
        // Posted through the ViewModel's LiveData, the same way the real check would deliver it.
        activity.getViewModel<TranscodingViewModel>().stateLiveData.postValue(CurrentVideoInfo)
        // The timeline appears once the editor has accepted the video.
        idleUntil { activity.supportFragmentManager.fragments.any { it is TimelineFragment } }
        return activity
    }

    @Test
    fun aConfirmedVolumeIsKeptAsAnUndoStepAndBackRevertsAnUnconfirmedOne() {
        val activity = openLoaded()
        val model = activity.getViewModel<EditViewModel>()
        val menus = activity.supportFragmentManager
        // Clicks the volume button in the bottom menu, waits for VolumeMenuFragment to fill
        // menuLayout and returns its view.
        fun openVolume(): View {
            Screen.find(activity.window.decorView, BottomMenuButton::class.java).first { it.menu == BottomMenu.VOLUME }.performClick()
            idleUntil { menus.findFragmentById(R.id.menuLayout) is VolumeMenuFragment }
            return menus.findFragmentById(R.id.menuLayout)!!.requireView()
        }

        // The video's slider at 100 (volume 150), confirmed.
        var menu = openVolume()
        Screen.find(menu, SeekBar::class.java).first().progress = 100
        // Commits the change, and the menu area goes back to the main menu.
        Screen.find(menu, BottomMenuView::class.java).single().binding.confirmButton.performClick()
        idleUntil { menus.findFragmentById(R.id.menuLayout) is MainMenuFragment }
        assertTrue(menus.findFragmentById(R.id.menuLayout) is MainMenuFragment)
        assertEquals(150, model.currentVideoClip!!.volume)
        // The confirmed change is now an undo step.
        assertTrue(model.canUndoData.value)

        // The slider at 20 (volume 40), then Back.
        menu = openVolume()
        Screen.find(menu, SeekBar::class.java).first().progress = 20
        // The slider changes the clip's volume immediately, before any confirm.
        assertEquals(40, model.currentVideoClip!!.volume)
        // Back without confirming.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { menus.findFragmentById(R.id.menuLayout) is MainMenuFragment }
        // The unconfirmed 40 is dropped, and the last confirmed 150 comes back.
        assertEquals(150, model.currentVideoClip!!.volume)

        // A single undo returns to 100, the volume before the confirmed change, so the confirm
        // made one step.
        model.undo()
        assertEquals(100, model.currentVideoClip!!.volume)
    }

    @Test
    fun unmutingAfterTheVideosSliderIsDraggedToZeroRestoresTheVolumeBeforeTheDrag() {
        val activity = openLoaded()
        val model = activity.getViewModel<EditViewModel>()
        val menus = activity.supportFragmentManager
        Screen.find(activity.window.decorView, BottomMenuButton::class.java).first { it.menu == BottomMenu.VOLUME }.performClick()
        idleUntil { menus.findFragmentById(R.id.menuLayout) is VolumeMenuFragment }
        val menu = menus.findFragmentById(R.id.menuLayout)!!.requireView()

        // The video's slider at 60 (volume 110), then a touch at its start drags it to 0, which mutes it.
        val bar = Screen.find(menu, SeekBar::class.java).first()
        bar.progress = 60
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // x = -1 puts the touch just left of the bar's start, at its vertical middle; down
            // then up.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, -1f, bar.height / 2f, 0))
        }
        // The drag to the start muted the clip.
        assertEquals(0, model.currentVideoClip!!.volume)

        // Its mute icon, tapped, brings back the volume it had before the drag.
        menu.findViewById<View>(R.id.ivVideoVolume)!!.performClick()
        // The volume from before the drag, 110, not the 0 it was dragged to.
        assertEquals(110, model.currentVideoClip!!.volume)
    }

    @Test
    fun playbackPausedForADragOfTheMusicTimelineResumesWhenTheDragStops() {
        val activity = openLoaded()
        val model = activity.getViewModel<EditViewModel>()
        val menus = activity.supportFragmentManager
        // Opens the music menu and takes its single horizontal timeline.
        Screen.find(activity.window.decorView, BottomMenuButton::class.java).first { it.menu == BottomMenu.MUSIC }.performClick()
        idleUntil { menus.findFragmentById(R.id.menuLayout) is MusicMenuFragment }
        val scroll = Screen.find(menus.findFragmentById(R.id.menuLayout)!!.requireView(), CineHorizontalScrollView::class.java).single()

        // While the clip plays, a touch on the music's timeline pauses it; lifting the finger plays it again.
        model.sendPlayAction()
        // loadingData is true once play has been sent.
        assertTrue(model.loadingData.value)
        // A finger down on the music timeline sets it false.
        scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertFalse(model.loadingData.value)
        // Lifting the finger sets it true again.
        scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertTrue(model.loadingData.value)
    }
}
