package com.nhn.android.kin.fennonia

import android.Manifest
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.navercorp.cineditor.R as CineditorResources
import com.navercorp.cineditor.presentation.CineditorActivity
import com.navercorp.cineditor.presentation.CineditorFragment
import com.navercorp.cineditor.presentation.CineditorOpenTest
import com.navercorp.cineditor.common.config.ConfigurationData
import app.dialogs.MessageDialogFragment
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.composeRoot
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import gallery.binding.SeGpMediaVideoItemBinding
import com.navercorp.fennonia.gallerypicker.ui.R as GalleryResources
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
import java.io.File
import java.time.Duration
import com.navercorp.android.fennonia.commons.R as CommonResources
import org.robolectric.annotation.GraphicsMode

/**
 * From the editor's gallery, a picked video goes through the picker's video-edit button to the video editor that
 * kin's contract builds; a file that is no video ends in the editor's error dialog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The video editor's native libraries are not on a JVM (see CineditorOpenTest); the picker's grid needs a sandbox
// of its own.
@Config(shadows = [CineditorOpenTest.NoNativeLibraries::class], instrumentedPackages = ["com.getkeepsafe.relinker"])
class EditorVideoEditTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun thePickersVideoEditButtonOpensTheVideoEditorOnThePickedFile() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.ACCESS_MEDIA_LOCATION,
            *CineditorActivity.permissions.toTypedArray())
        Robolectric.setupContentProvider(GalleryLoaderTest.MediaTable::class.java, MediaStore.AUTHORITY)
        // A five-second clip in the media store whose bytes are no video.
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put(FileColumns._ID, 5L)
            put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_VIDEO)
            put(FileColumns.DISPLAY_NAME, clip.name)
            put(FileColumns.DATA, clip.path)
            put(FileColumns.WIDTH, 320)
            put(FileColumns.HEIGHT, 240)
            put(FileColumns.SIZE, clip.length())
            put(FileColumns.DURATION, 5000L)
            put(FileColumns.DATE_ADDED, 100L)
            put(FileColumns.BUCKET_ID, 1L)
        })
        val program = EditorProgram()
        EditorGalleryTest.clickGalleryButton(program)
        val pickerIntent = shadowOf(program.editor).nextStartedActivityForResult.intent

        Robolectric.buildActivity(GalleryPickerActivity::class.java, pickerIntent).setup().use { picker ->
            val activity = picker.get()
            val root = composeRoot(activity.window.decorView)!!
            // The grid's video cell, once its page has loaded (as GalleryPickerActivityTest.waitForCell waits for a photo's).
            var cell: SeGpMediaVideoItemBinding? = null
            repeat(200) {
                if (cell == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                    root.measureAndLayoutForTest()
                    activity.findViewById<RecyclerView>(GalleryResources.id.items)?.getChildAt(0)?.let { cell = DataBindingUtil.getBinding(it) }
                    Thread.sleep(10)
                }
            }
            cell!!.includedItem.checkboxFrame.performClick()
            // The bottom buttons slide in with the selection: frames pass until the video-edit one shows.
            val edit = app.getString(CommonResources.string.gp_btn_edit_video)
            var button: SemanticsNode? = null
            repeat(200) {
                if (button == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                    root.measureAndLayoutForTest()
                    button = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                        .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == edit } }
                }
            }
            button!!.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            val editorIntent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(CineditorActivity::class.java.name, editorIntent.component!!.className)

            val videoEditor = Robolectric.buildActivity(CineditorActivity::class.java, editorIntent).setup().get()
            val fragment = videoEditor.supportFragmentManager.findFragmentById(CineditorResources.id.cineditor_root_layout) as CineditorFragment
            val configuration = fragment.requireArguments().getSerializable("configuration") as ConfigurationData
            assertEquals(Uri.fromFile(clip).toString(), configuration.fileUri)
            // Its check of the file ends in the error dialog.
            val deadline = System.currentTimeMillis() + 10_000
            while (fragment.childFragmentManager.findFragmentByTag("dialog") !is MessageDialogFragment && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue(fragment.childFragmentManager.findFragmentByTag("dialog") is MessageDialogFragment)
        }
    }
}
