package com.nhn.android.kin.fennonia

import android.app.Activity
import android.content.ComponentName
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.menu.BottomMenuButton
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.cineditor.CineditorResult
import com.navercorp.cineditor.R as CineditorResources
import com.navercorp.cineditor.common.config.Configuration
import com.navercorp.cineditor.common.config.ConfigurationData
import com.navercorp.cineditor.encoder.EncodingService
import com.navercorp.cineditor.presentation.CineditorActivity
import com.navercorp.cineditor.presentation.CineditorFragment
import com.navercorp.cineditor.presentation.menu.BottomMenu
import com.navercorp.cineditor.presentation.menu.BottomMenuView
import com.navercorp.cineditor.presentation.menu.main.MainMenuFragment
import com.navercorp.cineditor.presentation.preview.DeviceEgl14
import com.navercorp.cineditor.presentation.preview.DeviceEncoderCodec
import com.navercorp.cineditor.presentation.preview.DeviceGles20
import com.navercorp.cineditor.presentation.preview.DeviceMediaExtractor
import com.navercorp.cineditor.presentation.preview.DeviceNativeSurface
import com.navercorp.cineditor.presentation.preview.DeviceVideoCapabilities
import com.navercorp.cineditor.presentation.preview.deviceClip
import com.navercorp.cineditor.presentation.preview.deviceEncoders
import com.navercorp.cineditor.presentation.preview.idleUntil
import com.navercorp.cineditor.presentation.timeline.TimelineFragment
import com.navercorp.cineditor.presentation.timeline.TimelineHandlerLayout
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram.Companion.checkVideoCell
import com.nhn.android.kin.fennonia.EditorProgram.Companion.handBack
import com.nhn.android.kin.fennonia.EditorProgram.Companion.insertClip
import com.nhn.android.kin.fennonia.EditorProgram.Companion.setUpMediaStore
import com.nhn.android.kin.fennonia.EditorProgram.Companion.waitForNode
import com.nhn.android.kin.fennonia.EditorProgram.Companion.withText
import java.io.File
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs

/**
 * From the editor's gallery, a picked video goes through the picker's video-edit button to the video editor that
 * kin's contract builds, whose check accepts it (on a device's GPU, codecs and media scanner); its screens are usable
 * in the 320x470 window, and its Done brings the saved video back to the picker.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The picker's grid needs a sandbox of its own: these shadows make its config another than the other editor tests'.
@Config(shadows = [DeviceGles20::class, DeviceEncoderCodec::class,
    DeviceMediaExtractor::class, DeviceVideoCapabilities::class, DeviceEgl14::class, DeviceEgl14.PresentationTime::class,
    DeviceNativeSurface::class, GalleryLoaderTest.MediaScanner::class])
class EditorVideoEditTest {
    private val app = RuntimeEnvironment.getApplication()
    /** The clip where a device's camera keeps it (a picked file:// path must lie in the device's storage). */
    private val clip = File("/storage/emulated/0/DCIM/Camera/clip.mp4")

    /** The editor's sync API (filter and music lists) on this machine; it knows no route unless a test sets one. */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
    }
    private val apiHost = Configuration.apiHost

    @After
    fun tearDown() {
        stopKoin()
        clip.delete()
        server.shutdown()
        Configuration.apiHost = apiHost
    }

    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Frames of the main looper for [ms] (a menu's slide, the player's first seek). */
    private fun frames(ms: Long = 1_000) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** Done: the preview binds the encoding service (its free space checked first), which saves the video; that file. */
    private fun saveWithDone(editor: CineditorActivity): File {
        ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!.parent, 1000, 1000, 1000)
        val service = Robolectric.buildService(EncodingService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, EncodingService::class.java), service.onBind(null))
        editor.findViewById<View>(CineditorResources.id.btnDone)!!.performClick()
        idleUntil(60_000) { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        return File((shadowOf(editor).resultIntent.getSerializableExtra("cineditorResult") as CineditorResult).outputFile.path!!)
    }

    /** [menu]'s button tapped: the menu's fragment, once it has slid in. */
    private fun openMenu(editor: CineditorActivity, menu: BottomMenu): Fragment {
        find(editor.window.decorView, BottomMenuButton::class.java).first { it.menu == menu }.performClick()
        idleUntil { editor.supportFragmentManager.findFragmentById(CineditorResources.id.menuLayout)?.javaClass == menu.fragment.javaClass }
        frames()
        return openedMenu(editor)
    }

    private fun openedMenu(editor: CineditorActivity) = editor.supportFragmentManager.findFragmentById(CineditorResources.id.menuLayout)!!

    private fun confirmButton(menu: Fragment) = find(menu.requireView(), BottomMenuView::class.java).single().binding.confirmButton

    /** The open menu's confirm tapped: the main menu is back. */
    private fun confirm(editor: CineditorActivity, menu: Fragment) {
        confirmButton(menu).performClick()
        idleUntil { editor.supportFragmentManager.findFragmentById(CineditorResources.id.menuLayout) is MainMenuFragment }
        assertTrue(editor.supportFragmentManager.findFragmentById(CineditorResources.id.menuLayout) is MainMenuFragment)
    }

    /**
     * The editor as a person meets it: the player, Cancel, Done, undo, redo, play, the trim handles and each menu
     * button; in each menu its list or sliders and its confirm button, which brings the main menu back.
     */
    private fun checkScreens(editor: CineditorActivity) {
        fun view(id: Int) = editor.findViewById<View>(id)!!
        // The window's renderer hands the laid-out player its surface, as a device's does (none runs here); the
        // preview's first seek then lifts the block over it.
        val player = editor.findViewById<TextureView>(CineditorResources.id.playerView)!!
        idleUntil { player.height > 0 }
        SurfaceTexture(0).let { player.setSurfaceTexture(it); player.surfaceTextureListener!!.onSurfaceTextureAvailable(it, player.width, player.height) }
        idleUntil { !view(CineditorResources.id.playerBlockView).isShown }
        frames()
        val buttons = find(editor.window.decorView, BottomMenuButton::class.java)
        val timeline = editor.findViewById<TimelineHandlerLayout>(CineditorResources.id.timelineController)!!
        Screen.save(editor.window.decorView, "cineditor-main")
        Screen.assertUsable(view(CineditorResources.id.playerView), view(CineditorResources.id.btnCancel),
            view(CineditorResources.id.btnDone), view(CineditorResources.id.btnUndo), view(CineditorResources.id.btnRedo),
            view(CineditorResources.id.btnPlay), timeline.binding.leftHandler, timeline.binding.rightHandler, *buttons.toTypedArray())
        Screen.assertApart(*buttons.toTypedArray())
        for (menu in listOf(BottomMenu.FILTER, BottomMenu.CROP, BottomMenu.VOLUME)) {
            val screen = openMenu(editor, menu).requireView()
            val controls = when (menu) {
                // The list of filters; one tapped shows its intensity slider.
                BottomMenu.FILTER -> screen.findViewById<RecyclerView>(CineditorResources.id.filterListView)!!.let { list ->
                    idleUntil { (list.adapter?.itemCount ?: 0) > 1 }
                    frames()
                    list.getChildAt(1).performClick()
                    frames()
                    listOf(list.getChildAt(0), list.getChildAt(1), view(CineditorResources.id.intensitySeekbarView))
                }
                // The five ratios side by side.
                BottomMenu.CROP -> screen.findViewById<RecyclerView>(CineditorResources.id.ratioRecyclerView)!!.let { list ->
                    (0 until list.childCount).map { list.getChildAt(it) }.also { assertEquals(5, it.size) }
                }
                // The clip's sound (no music is attached, so its row is hidden).
                else -> listOf(view(CineditorResources.id.ivVideoVolume), view(CineditorResources.id.videoVolumeSeekBar),
                    view(CineditorResources.id.tvVideoVolume))
            }
            val confirmView = confirmButton(openedMenu(editor))
            Screen.save(editor.window.decorView, "cineditor-${menu.name.lowercase()}")
            Screen.assertUsable(*(controls + confirmView).toTypedArray())
            Screen.assertApart(*(controls + confirmView).toTypedArray())
            confirm(editor, openedMenu(editor))
        }
    }

    @Test
    fun aVideoEditedFromThePickersEditButtonComesBackToThePicker() {
        setUpMediaStore(*CineditorActivity.permissions.toTypedArray())
        Configuration.apiHost = server.url("/").toString()
        // The filter list's sync API on this machine: the colour category lists no filter beyond the presets.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/kinMobileApps/prism-sync-api/resource/v3/latest/categories" -> MockResponse().setBody(
                    """[{"categoryId":"color","categoryUniqueKey":"c1","resourceUrl":"${server.url("/colors")}","fallbackUrl":"${server.url("/colors")}"}]""")
                "/colors" -> MockResponse().setBody("""{"version":1,"items":[]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The device's decoders and encoders; its two-second 320x240 clip with sound.
        val withSound = deviceClip(app)
        deviceEncoders()
        insertClip(clip) { file ->
            file.parentFile!!.mkdirs()
            withSound.copyTo(file, overwrite = true)
        }
        val program = EditorProgram()
        val pickerIntent = program.openGalleryPicker()

        Robolectric.buildActivity(GalleryPickerActivity::class.java, pickerIntent).setup().use { picker ->
            val activity = picker.get()
            checkVideoCell(activity)
            // The bottom buttons slide in with the selection: frames pass until the video-edit one shows.
            val edit = app.getString(CommonResources.string.gp_btn_edit_video)
            waitForNode(activity) { it.withText(edit) }.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            val editorIntent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(CineditorActivity::class.java.name, editorIntent.component!!.className)

            val videoEditor = Robolectric.buildActivity(CineditorActivity::class.java, editorIntent).setup().get()
            val fragment = videoEditor.supportFragmentManager.findFragmentById(CineditorResources.id.cineditor_root_layout) as CineditorFragment
            val configuration = fragment.requireArguments().getSerializable("configuration") as ConfigurationData
            assertEquals(Uri.fromFile(clip).toString(), configuration.fileUri)
            // Its check accepts the clip: the editor opens on its timeline.
            idleUntil(30_000) { fragment.childFragmentManager.fragments.any { it is TimelineFragment } }
            assertTrue(fragment.childFragmentManager.fragments.any { it is TimelineFragment })
            checkScreens(videoEditor)

            val saved = saveWithDone(videoEditor).path
            handBack(videoEditor, activity, editorIntent)

            // The picker ends with the saved video, found by the media scanner.
            idleUntil { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val result = shadowOf(activity).resultIntent.getParcelableExtra(GalleryPickerResultContract.EXTRA_RESULT_GALLERY_PICKER,
                GalleryPickerResultContract.Result::class.java) as GalleryPickerResultContract.Result.VideoEditor
            assertEquals(saved, result.media.path)
        }
    }
}
