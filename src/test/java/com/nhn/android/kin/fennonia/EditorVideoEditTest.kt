package com.nhn.android.kin.fennonia

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.MediaExtractorCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.menu.BottomMenuButton
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.cineditor.Cineditor
import com.navercorp.cineditor.CineditorResult
import com.navercorp.cineditor.R as CineditorResources
import com.navercorp.cineditor.common.config.Configuration
import com.navercorp.cineditor.common.config.ConfigurationData
import com.navercorp.cineditor.encoder.EncodingService
import com.navercorp.cineditor.picker.CineGalleryPickerActivity
import com.navercorp.cineditor.picker.grid.ImageItemViewHolder
import com.navercorp.cineditor.presentation.CineditorActivity
import com.navercorp.cineditor.presentation.CineditorFragment
import com.navercorp.cineditor.presentation.EditViewModel
import com.navercorp.cineditor.presentation.menu.BottomMenu
import com.navercorp.cineditor.presentation.menu.BottomMenuView
import com.navercorp.cineditor.presentation.menu.main.MainMenuFragment
import com.navercorp.cineditor.presentation.menu.music.MusicListFragment
import com.navercorp.cineditor.presentation.menu.music.MusicTimelineHandlerLayout
import com.navercorp.cineditor.presentation.menu.sign.SignMenuFragment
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
import com.navercorp.vtech.filtergraph.avcFormat
import com.navercorp.vtech.filtergraph.writeKeyFrames
import com.navercorp.vtech.vodsdk.decoder.MediaInfoExtractor
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram.Companion.checkVideoCell
import com.nhn.android.kin.fennonia.EditorProgram.Companion.handBack
import com.nhn.android.kin.fennonia.EditorProgram.Companion.insertClip
import com.nhn.android.kin.fennonia.EditorProgram.Companion.setUpMediaStore
import com.nhn.android.kin.fennonia.EditorProgram.Companion.waitForNode
import com.nhn.android.kin.fennonia.EditorProgram.Companion.withText
import com.nhn.android.kin.fennonia.configure.KinVideoEditorDelegator
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource
import org.welnorel.FFmpegMuxer

/**
 * From the editor's gallery, a picked video goes through the picker's video-edit button to the video editor that
 * kin's contract builds, whose check accepts it (on a device's GPU, codecs and media scanner); its screens are usable
 * in the 320x470 window, and its Done brings the saved video back to the picker. A caller that keeps the editor's
 * default menus (KinVideoEditorDelegator's settings) gets their music, speed and sign.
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
    /** A picture beside it, for a sign. */
    private val picture = File(clip.parentFile, "sign.png")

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
        picture.delete()
        server.shutdown()
        Configuration.apiHost = apiHost
        // The editor's check keeps what it read of a clip, and each test writes its own clip at the same path.
        MediaInfoExtractor.evictMediaInfoCaches()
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

    /**
     * A caller that keeps the video editor's default menus (the settings KinVideoEditorDelegator builds) starts it on
     * a clip of the answer editor's gallery, five seconds of 320x240 key frames (ten a second) with no sound; the
     * editor once its check has passed.
     */
    private fun openWithDefaultMenus(): CineditorActivity {
        setUpMediaStore(*CineditorActivity.permissions.toTypedArray())
        Configuration.apiHost = server.url("/").toString()
        deviceClip(app)
        deviceEncoders()
        insertClip(clip) { file ->
            file.parentFile!!.mkdirs()
            writeKeyFrames(file, avcFormat(), (1..50).map { byteArrayOf(0, 0, 0, 1, 0x65, it.toByte()) + ByteArray(1000) { 0x11 } })
        }
        // What the device's metadata retriever reads of the clip (Cineditor.isSupportedVideo asks it).
        for ((key, value) in listOf(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO to "yes", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "320",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "240", MediaMetadataRetriever.METADATA_KEY_DURATION to "5000")) {
            ShadowMediaMetadataRetriever.addMetadata(clip.path, key, value)
        }
        val picker = Robolectric.buildActivity(GalleryPickerActivity::class.java, EditorProgram().openGalleryPicker()).setup().get()
        KinVideoEditorDelegator.startVideoEditor(picker, listOf(clip.path), 1)
        val editor = Robolectric.buildActivity(CineditorActivity::class.java, shadowOf(picker).nextStartedActivityForResult.intent).setup().get()
        val fragment = editor.supportFragmentManager.findFragmentById(CineditorResources.id.cineditor_root_layout) as CineditorFragment
        idleUntil(30_000) { fragment.childFragmentManager.fragments.any { it is TimelineFragment } }
        assertEquals(Cineditor.Menu.values().toList(), fragment.requireArguments().let { it.getSerializable("configuration") as ConfigurationData }.editingMenus)
        return editor
    }

    /** [menu]'s button tapped: the menu's fragment, once it has slid in. */
    private fun openMenu(editor: CineditorActivity, menu: BottomMenu): Fragment {
        Screen.find(editor.window.decorView, BottomMenuButton::class.java).first { it.menu == menu }.performClick()
        idleUntil { editor.supportFragmentManager.findFragmentById(CineditorResources.id.menuLayout)?.javaClass == menu.fragment.javaClass }
        frames()
        return openedMenu(editor)
    }

    private fun openedMenu(editor: CineditorActivity) = editor.supportFragmentManager.findFragmentById(CineditorResources.id.menuLayout)!!

    private fun confirmButton(menu: Fragment) = Screen.find(menu.requireView(), BottomMenuView::class.java).single().binding.confirmButton

    /** The open menu's confirm tapped: the main menu is back. */
    private fun confirm(editor: CineditorActivity, menu: Fragment) {
        confirmButton(menu).performClick()
        idleUntil { editor.supportFragmentManager.findFragmentById(CineditorResources.id.menuLayout) is MainMenuFragment }
        assertTrue(editor.supportFragmentManager.findFragmentById(CineditorResources.id.menuLayout) is MainMenuFragment)
    }

    /** The saved video's tracks' MIME types and its last video frame's time (µs). */
    private fun tracks(saved: File): Pair<List<String>, Long> {
        val extractor = MediaExtractorCompat(app).apply { setDataSource(Uri.fromFile(saved), 0) }
        val mimes = (0 until extractor.trackCount).map { extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)!! }
        extractor.selectTrack(mimes.indexOfFirst { it.startsWith("video/") })
        var last = 0L
        while (extractor.sampleTrackIndex >= 0) { last = extractor.sampleTime; extractor.advance() }
        return mimes to last
    }

    /** A zip holding [name], two seconds of AAC sound: a track as the music server hands it out. */
    private fun zippedTrack(name: String): ByteArray {
        val track = File(app.cacheDir, name)
        FFmpegMuxer(Uri.fromFile(track), FFmpegMuxer.OutputFormats.FORMAT_MPEG4).apply {
            val index = addTrack(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2).apply {
                setByteBuffer("csd-0", ByteBuffer.wrap(byteArrayOf(0x12, 0x10)))
            })
            start()
            for (i in 0 until 86) {
                writeSampleData(index, ByteBuffer.wrap(byteArrayOf(0x21, i.toByte())),
                    MediaCodec.BufferInfo().apply { set(0, 2, i * 23_220L, MediaCodec.BUFFER_FLAG_KEY_FRAME) })
            }
            stop()
            release()
        }
        return ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry(name)); it.write(track.readBytes()) }
        }.toByteArray()
    }

    /**
     * The window's renderer hands the laid-out player its surface, as a device's does (none runs here); the preview's
     * first seek then lifts the block over it. The player.
     */
    private fun showPlayer(editor: CineditorActivity): TextureView {
        val player = editor.findViewById<TextureView>(CineditorResources.id.playerView)!!
        idleUntil { player.height > 0 }
        SurfaceTexture(0).let { player.setSurfaceTexture(it); player.surfaceTextureListener!!.onSurfaceTextureAvailable(it, player.width, player.height) }
        idleUntil { !editor.findViewById<View>(CineditorResources.id.playerBlockView)!!.isShown }
        return player
    }

    /**
     * The editor as a person meets it: the player, Cancel, Done, undo, redo, play, the trim handles and each menu
     * button; in each menu its list or sliders and its confirm button, which brings the main menu back.
     */
    private fun checkScreens(editor: CineditorActivity) {
        fun view(id: Int) = editor.findViewById<View>(id)!!
        val player = showPlayer(editor)
        frames()
        val buttons = Screen.find(editor.window.decorView, BottomMenuButton::class.java)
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

    /**
     * Music, "add music": the list of the local music server's two tracks (asked for with a signed URL); one tapped and
     * attached closes the list and puts the track under the clip, whose saved video then has sound (the clip has none).
     */
    @Test
    fun aTrackOfTheMusicListIsAttachedAndSavedAsTheVideosSound() {
        // The device's media player plays a tapped track's preview.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/previews/s1.m4a").toString()), ShadowMediaPlayer.MediaInfo(2000, 0))
        val editor = openWithDefaultMenus()
        val player = showPlayer(editor)
        val model = editor.getViewModel<EditViewModel>()
        // The music server on this machine: its route, a list of two tracks for kin's (empty) service id, a track.
        val signed = mutableListOf<Boolean>()
        val track = zippedTrack("s1.m4a")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                fun item(id: String, title: String) = """{"itemId":"$id","version":1,"title":"$title","producer":"P",""" +
                    """"resourceUrl":"${server.url("/tracks/$id.zip")}","previewUrl":"${server.url("/previews/$id.m4a")}",""" +
                    """"checksum":"c","duration":2,"recommendFlag":false,"testFlag":false,"serviceList":[""]}"""
                return when (url.encodedPath) {
                    "/kinMobileApps/prism-sync-api/resource/v3/latest/categories" -> {
                        signed += url.queryParameter("msgpad") != null && url.queryParameter("md") != null
                        MockResponse().setBody("""[{"categoryId":"music","categoryUniqueKey":"m1",""" +
                            """"resourceUrl":"${server.url("/music")}","fallbackUrl":"${server.url("/music")}"}]""")
                    }
                    "/music" -> MockResponse().setBody("""{"version":1,"group":[{"groupId":"ACTION","items":[""" +
                        item("s1", "Run") + "," + item("s2", "Walk") + "]}]}")
                    "/tracks/s1.zip" -> MockResponse().setBody(Buffer().write(track))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }

        val menu = openMenu(editor, BottomMenu.MUSIC)
        val add = Screen.find(menu.requireView(), Button::class.java).single()
        Screen.assertUsable(add, confirmButton(menu))
        add.performClick()
        idleUntil { editor.supportFragmentManager.findFragmentById(CineditorResources.id.fragmentContainer) is MusicListFragment }
        val list = editor.supportFragmentManager.findFragmentById(CineditorResources.id.fragmentContainer)!!.requireView()
        var rows: RecyclerView? = null
        idleUntil { rows = Screen.find(list, RecyclerView::class.java).firstOrNull { it.childCount > 0 }; rows != null }
        assertEquals(2, rows!!.adapter!!.itemCount)
        assertEquals(listOf(true), signed.distinct())
        val attach = list.findViewById<View>(CineditorResources.id.musicGnbAttach)!!
        Screen.save(editor.window.decorView, "cineditor-music-list")
        Screen.assertUsable(rows!!.getChildAt(0), rows!!.getChildAt(1), attach)
        Screen.assertApart(rows!!.getChildAt(0), rows!!.getChildAt(1), attach)

        rows!!.getChildAt(0).performClick()
        attach.performClick()
        idleUntil(30_000) { model.bgmClip != null }
        assertEquals("s1", model.bgmClip!!.id)
        assertTrue(editor.supportFragmentManager.findFragmentById(CineditorResources.id.fragmentContainer) !is MusicListFragment)
        frames()
        // The track's row (change, title, repeat, delete) over its timeline: the clip's start and end times over the
        // strip of the track's waveform, which the seeker crosses; the player above, shown.
        val row = listOf(CineditorResources.id.musicChange, CineditorResources.id.musicTitleText, CineditorResources.id.musicRepeat,
            CineditorResources.id.ivDelete).map { menu.requireView().findViewById<View>(it)!! }
        val timeline = menu.requireView().findViewById<MusicTimelineHandlerLayout>(CineditorResources.id.timelineHandler)!!.binding
        Screen.save(editor.window.decorView, "cineditor-music")
        assertEquals(1, timeline.waveformContainer.childCount)
        // (The waveform's own centre is left out: the seeker, which follows the play position, may cross it.)
        Screen.assertUsable(player, *row.toTypedArray(), timeline.tvStartTime, timeline.tvEndTime, timeline.scrollView,
            timeline.musicSeeker, confirmButton(menu))
        Screen.assertApart(*row.toTypedArray(), timeline.tvStartTime, timeline.tvEndTime, timeline.scrollView, confirmButton(menu))
        // The repeat button draws its own image, not the redo arrow of the same screen (both drawn in their plain state).
        fun image(view: View) = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).also {
            (view as ImageView).drawable.constantState!!.newDrawable().apply { setBounds(0, 0, 24, 24) }.draw(Canvas(it))
        }
        assertFalse(image(row[2]).sameAs(image(editor.findViewById(CineditorResources.id.btnRedo)!!)))
        confirm(editor, menu)

        assertTrue(tracks(saveWithDone(editor)).first.any { it.startsWith("audio/") })
    }

    /** Speed: its bar starts at 1.0x, mid-bar; a tap at its end chooses 2.0x, and the five-second clip saves as 2.5 s. */
    @Test
    fun atSpeedTwoTheClipIsSavedInHalfItsTime() {
        val editor = openWithDefaultMenus()
        val menu = openMenu(editor, BottomMenu.SPEED)
        val bar = menu.requireView().findViewById<SeekBar>(CineditorResources.id.speedSeekbar)!!
        Screen.save(editor.window.decorView, "cineditor-speed")
        Screen.assertUsable(bar, confirmButton(menu))
        assertEquals(0.5f, bar.progress / bar.max.toFloat())

        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width - 1f, bar.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2.0f, editor.getViewModel<EditViewModel>().currentVideoClip!!.speed)
        assertEquals(bar.max, bar.progress)
        confirm(editor, menu)

        assertEquals(2.5, tracks(saveWithDone(editor)).second / 1e6, 0.2)
    }

    /**
     * Sign: a picture of the device's gallery, previewed (the preview closed with its Back) and picked, is placed on the
     * video; confirmed and saved, it is in the saved project (the storyboard, whose description can be written).
     */
    @Test
    fun aSignPickedAfterItsPreviewIsInTheSavedProject() {
        val editor = openWithDefaultMenus()
        picture.apply {
            outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put(MediaStore.Files.FileColumns._ID, 6L)
            put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            put(MediaStore.Files.FileColumns.DISPLAY_NAME, picture.name)
            put(MediaStore.Files.FileColumns.DATA, picture.path)
            put(MediaStore.Files.FileColumns.MIME_TYPE, "image/png")
            put(MediaStore.Files.FileColumns.WIDTH, 40)
            put(MediaStore.Files.FileColumns.HEIGHT, 20)
            put(MediaStore.Files.FileColumns.SIZE, picture.length())
            put(MediaStore.MediaColumns.DATE_TAKEN, 100L)
            put(MediaStore.Files.FileColumns.BUCKET_ID, 1L)
            put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
        })
        val model = editor.getViewModel<EditViewModel>()
        val menu = openMenu(editor, BottomMenu.SIGN) as SignMenuFragment
        Screen.assertUsable(menu.binding.labelText, menu.binding.signControlImage, confirmButton(menu))
        menu.binding.labelText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(editor).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(CineGalleryPickerActivity::class.java, pick.intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(CineditorResources.id.rvGallery)!!
        fun cell() = (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { grid.getChildViewHolder(it) is ImageItemViewHolder }
        idleUntil { cell() != null }

        cell()!!.performLongClick()
        idleUntil { picker.supportFragmentManager.findFragmentByTag("preview_fragment")?.isResumed == true }
        frames()
        picker.supportFragmentManager.findFragmentByTag("preview_fragment")!!.requireView()
            .findViewById<View>(CineditorResources.id.btnBack)!!.performClick()
        idleUntil { picker.supportFragmentManager.findFragmentByTag("preview_fragment") == null }
        cell()!!.performClick()
        picker.findViewById<View>(CineditorResources.id.btnGnbAttach)!!.performClick()
        handBack(picker, editor, pick.intent)
        idleUntil { (model.stickerClip.value?.scaleX ?: -1f) > 0f }
        val sign = model.stickerClip.value!!
        assertEquals(picture.path, sign.filePath)
        Screen.save(editor.window.decorView, "cineditor-sign")
        confirm(editor, menu)

        saveWithDone(editor)
        assertEquals(listOf(sign.fileUri), model.media.stickerTrack!!.stickerClips.map { it.fileUri })
        assertTrue(model.media.model.serializeStoryboard().contains("\"BitmapPath\":\"${sign.fileUri}\""))
    }
}
