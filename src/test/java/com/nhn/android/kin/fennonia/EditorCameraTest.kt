package com.nhn.android.kin.fennonia

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.OnScanCompletedListener
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.IntentCompat
import app.document.component.ImageComponent
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.composeRoot
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.insertPhoto
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.waitForCell
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram.Companion.handBack
import com.nhn.android.kin.fennonia.EditorProgram.Companion.setUpMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import com.navercorp.android.fennonia.commons.R as CommonResources

/**
 * The picker's camera, as kin's picker offers it: the photo item starts the system camera on a file of the app's own
 * (handed over through the app's file provider), and the photo taken is kept in the pictures and added to the document.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The picker's Compose grid needs a sandbox of its own (see GalleryPickerActivityTest).
@Config(instrumentedPackages = ["com.nhn.android.kin.fennonia.configure"], shadows = [EditorCameraTest.DeviceMediaScanner::class])
class EditorCameraTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The device's media scanner: a new picture becomes a media store row, answered with the row's uri. */
    @Implements(MediaScannerConnection::class)
    class DeviceMediaScanner {
        companion object {
            @JvmStatic
            @Implementation
            fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?, callback: OnScanCompletedListener?) {
                paths.orEmpty().forEach { path ->
                    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                        put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_IMAGE)
                        put(FileColumns.MIME_TYPE, "image/jpeg")
                        put(FileColumns.DISPLAY_NAME, File(path).name)
                        put(FileColumns.DATA, path)
                        put(FileColumns.WIDTH, 40)
                        put(FileColumns.HEIGHT, 30)
                        put(FileColumns.SIZE, File(path).length())
                        put(FileColumns.DATE_ADDED, 500L)
                        put(FileColumns.BUCKET_ID, 2L)
                    })
                    callback?.onScanCompleted(path, uri)
                }
            }
        }
    }

    @Test
    fun aPhotoTakenFromThePickerIsAddedToTheDocument() {
        setUpMediaStore(Manifest.permission.CAMERA)
        insertPhoto(1L)
        val program = EditorProgram()
        val pickerIntent = program.openGalleryPicker()

        Robolectric.buildActivity(GalleryPickerActivity::class.java, pickerIntent).setup().use { picker ->
            val activity = picker.get()
            waitForCell(activity)
            // The menu row: library, photo, video, GIF (kin's rules offer both cameras and the GIF picker).
            val menu = composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .filter { SemanticsActions.OnClick in it.config }
                .groupBy { it.boundsInRoot.top }.values.single { it.size == 4 }
                .sortedBy { it.boundsInRoot.left }
            // The photo item shows its word beside its mark.
            Screen.save(activity.window.decorView, "gallery-menu")
            val word = app.getString(CommonResources.string.se_popup_message_permission_item_camera)
            assertEquals(listOf(word), menu[1].config.getOrNull(SemanticsProperties.Text)?.map { it.text })
            menu[1].config[SemanticsActions.OnClick].action!!.invoke()
            val deadline = System.currentTimeMillis() + 10_000
            var camera = shadowOf(activity).peekNextStartedActivityForResult()
            while (camera == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
                camera = shadowOf(activity).peekNextStartedActivityForResult()
            }
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera?.intent?.action)

            // The camera app writes its photo where it was told and says it is done.
            val output = IntentCompat.getParcelableExtra(camera!!.intent, MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
            app.contentResolver.openOutputStream(output)!!.use {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
            handBack(activity, program.editor, pickerIntent)
        }

        val photo = File(program.awaitComponents<ImageComponent>().single()._localPath!!)
        // Kept in the pictures, in no folder of its own (kin's picker contract gives the photos none).
        assertEquals("Pictures", photo.parentFile!!.name)
        assertTrue(photo.length() > 0)
    }
}
