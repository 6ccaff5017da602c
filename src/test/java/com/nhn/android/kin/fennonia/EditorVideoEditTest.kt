package com.nhn.android.kin.fennonia

import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import com.navercorp.cineditor.R as CineditorResources
import com.navercorp.cineditor.presentation.CineditorActivity
import com.navercorp.cineditor.presentation.CineditorFragment
import com.navercorp.cineditor.common.config.ConfigurationData
import app.dialogs.MessageDialogFragment
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.nhn.android.kin.fennonia.EditorProgram.Companion.checkVideoCell
import com.nhn.android.kin.fennonia.EditorProgram.Companion.insertClip
import com.nhn.android.kin.fennonia.EditorProgram.Companion.setUpMediaStore
import com.nhn.android.kin.fennonia.EditorProgram.Companion.waitForNode
import com.nhn.android.kin.fennonia.EditorProgram.Companion.withText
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
import com.navercorp.android.fennonia.commons.R as CommonResources
import org.robolectric.annotation.GraphicsMode

/**
 * From the editor's gallery, a picked video goes through the picker's video-edit button to the video editor that
 * kin's contract builds; a file that is no video ends in the editor's error dialog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The picker's grid needs a sandbox of its own (another config than the other editor tests').
@Config(instrumentedPackages = ["com.getkeepsafe.relinker"])
class EditorVideoEditTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun thePickersVideoEditButtonOpensTheVideoEditorOnThePickedFile() {
        setUpMediaStore(*CineditorActivity.permissions.toTypedArray())
        // A five-second clip in the media store whose bytes are no video.
        val clip = insertClip()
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
