package com.nhn.android.kin.fennonia

import android.app.Activity
import android.content.ComponentName
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import com.navercorp.cineditor.R as CineditorResources
import com.navercorp.cineditor.CineditorResult
import com.navercorp.cineditor.encoder.EncodingService
import com.navercorp.cineditor.presentation.CineditorActivity
import com.navercorp.cineditor.presentation.CineditorFragment
import com.navercorp.cineditor.common.config.ConfigurationData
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
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.vtech.filtergraph.avcFormat
import com.navercorp.vtech.filtergraph.writeKeyFrames
import com.nhn.android.kin.fennonia.EditorProgram.Companion.checkVideoCell
import com.nhn.android.kin.fennonia.EditorProgram.Companion.handBack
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
import org.robolectric.shadows.ShadowStatFs
import com.navercorp.android.fennonia.commons.R as CommonResources
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * From the editor's gallery, a picked video goes through the picker's video-edit button to the video editor that
 * kin's contract builds, whose check accepts it (on a device's GPU, codecs and media scanner); its Done brings the
 * saved video back to the picker.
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

    @After
    fun tearDown() {
        stopKoin()
        clip.delete()
    }

    @Test
    fun aVideoEditedFromThePickersEditButtonComesBackToThePicker() {
        setUpMediaStore(*CineditorActivity.permissions.toTypedArray())
        // The device's decoders and encoders; a five-second 320x240 clip of key frames (ten a second).
        deviceClip(app)
        deviceEncoders()
        insertClip(clip) { file ->
            file.parentFile!!.mkdirs()
            writeKeyFrames(file, avcFormat(), (1..50).map { byteArrayOf(0, 0, 0, 1, 0x65, it.toByte()) + ByteArray(1000) { 0x11 } })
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

            // Done: the preview binds the encoding service (its free space checked first), which saves the video.
            ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!.parent, 1000, 1000, 1000)
            val service = Robolectric.buildService(EncodingService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, EncodingService::class.java), service.onBind(null))
            videoEditor.findViewById<View>(CineditorResources.id.btnDone)!!.performClick()
            idleUntil(60_000) { videoEditor.isFinishing }
            val saved = (shadowOf(videoEditor).resultIntent.getSerializableExtra("cineditorResult") as CineditorResult).outputFile.path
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
