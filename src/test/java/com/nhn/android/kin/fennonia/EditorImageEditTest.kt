package com.nhn.android.kin.fennonia

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.OnScanCompletedListener
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import app.document.component.ImageComponent
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorActivity
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorResultContract
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.insertPhoto
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.waitForCell
import com.nhn.android.kin.fennonia.EditorProgram.Companion.handBack
import com.nhn.android.kin.fennonia.EditorProgram.Companion.setUpMediaStore
import com.nhn.android.kin.fennonia.EditorProgram.Companion.waitForNode
import com.nhn.android.kin.fennonia.EditorProgram.Companion.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.smarteditorextends.imageeditor.R as ImageEditorResources
import org.robolectric.annotation.GraphicsMode

/**
 * From the editor's gallery, the picker's photo-edit button opens the image editor with kin's contract; a rotation
 * saved there gives a new picture of the turned size in kin's save folder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The picker's Compose grid needs a sandbox of its own (see GalleryPickerActivityTest).
@Config(instrumentedPackages = ["com.navercorp.android.smarteditorextends.imageeditor.presenter"],
    shadows = [EditorImageEditTest.MediaStoreScanner::class])
class EditorImageEditTest {
    @Test
    fun thePickersEditButtonOpensTheImageEditorAndARotationIsSavedTurned() {
        val photo = insertPhoto40x30()
        val program = EditorProgram()
        val pickerIntent = program.openGalleryPicker()

        Robolectric.buildActivity(GalleryPickerActivity::class.java, pickerIntent).setup().use { picker ->
            val activity = picker.get()
            val editorIntent = openImageEditor(activity)
            val shadow = shadowOf(cropAndSave(editorIntent, ImageEditorResources.id.v_rotate))
            val saved = ImageEditorResultContract().parseResult(shadow.resultCode, shadow.resultIntent)!!.single()
            // A new picture, written through the media store into kin's folder (Pictures).
            assertNotEquals(photo.path, saved)
            assertEquals("Pictures", File(saved).parentFile!!.name)
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(saved, bounds)
            // The 40x30 picture turned a quarter is taller than wide (the crop's edges are taken in by half a pixel).
            assertTrue("${bounds.outWidth}x${bounds.outHeight}", bounds.outWidth in 28..30 && bounds.outHeight in 38..40)

            // Back in the picker, the media scanner finds the new picture, and the picker hands it to the editor.
            shadowOf(activity).receiveResult(editorIntent, shadow.resultCode, shadow.resultIntent)
            handBack(activity, program.editor, pickerIntent)
            assertEquals(listOf(saved), program.awaitComponents<ImageComponent>().map { it._localPath })
        }
    }

    /**
     * The device's media scanner, for files the media store already holds: each path is answered with its row's uri
     * (Robolectric's scanner answers none).
     */
    @Implements(MediaScannerConnection::class)
    class MediaStoreScanner {
        companion object {
            @JvmStatic
            @Implementation
            fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?, callback: OnScanCompletedListener?) {
                paths.orEmpty().forEach { path ->
                    val id = context.contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf(FileColumns._ID),
                        "${FileColumns.DATA} = '${path.replace("'", "''")}'", null, null)?.use { if (it.moveToFirst()) it.getLong(0) else null }
                    callback?.onScanCompleted(path, id?.let { ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it) })
                }
            }
        }
    }

    companion object {
        private val app get() = RuntimeEnvironment.getApplication()

        /** Media permissions, the test media table, and a 40x30 library photo (its row says 40x30 too). */
        fun insertPhoto40x30(): File {
            setUpMediaStore()
            return insertPhoto(1L).apply {
                outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }

        /** In the picker, the photo is checked and the photo-edit button pressed: the image editor's intent. */
        fun openImageEditor(activity: GalleryPickerActivity): android.content.Intent {
            waitForCell(activity).mediaItem.checkboxFrame.performClick()
            // The bottom buttons slide in with the selection: frames pass until the photo-edit one shows.
            val edit = app.getString(CommonResources.string.gp_btn_photo_edit)
            waitForNode(activity) { it.withText(edit) }.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            val editorIntent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(ImageEditorActivity::class.java.name, editorIntent.component!!.className)
            return editorIntent
        }

        /** In the image editor [editorIntent] starts, the crop menu's [item], then save: the finished screen, its result OK. */
        fun cropAndSave(editorIntent: android.content.Intent, item: Int): ImageEditorActivity {
            val imageEditor = Robolectric.buildActivity(ImageEditorActivity::class.java, editorIntent).setup().get()
            idle()
            imageEditor.findViewById<View>(ImageEditorResources.id.menu_crop)!!.performClick()
            idle()
            imageEditor.findViewById<View>(item)!!.performClick()
            idle()
            imageEditor.findViewById<View>(ImageEditorResources.id.save_image)!!.performClick()
            val deadline = System.currentTimeMillis() + 10_000
            while (!imageEditor.isFinishing && System.currentTimeMillis() < deadline) idle(20)
            assertEquals(Activity.RESULT_OK, shadowOf(imageEditor).resultCode)
            return imageEditor
        }

        fun idle(millis: Long = 200) {
            val deadline = System.currentTimeMillis() + millis
            do {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            } while (System.currentTimeMillis() < deadline)
        }
    }
}
