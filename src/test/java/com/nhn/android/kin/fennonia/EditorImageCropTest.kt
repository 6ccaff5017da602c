/*
 * One Robolectric test built from EditorImageEditTest's helpers: insertPhoto40x30 prepares the
 * media table and photo, clickGalleryButton taps the toolbar, openImageEditor checks the photo and
 * presses edit, and cropAndSave picks the 1:1 item and saves. The result is parsed with the
 * editor's own contract, and the saved file's header gives its size.
 */
package com.nhn.android.kin.fennonia

import android.graphics.BitmapFactory
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorResultContract
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.nhn.android.kin.fennonia.EditorImageEditTest.Companion.cropAndSave
import com.nhn.android.kin.fennonia.EditorImageEditTest.Companion.insertPhoto40x30
import com.nhn.android.kin.fennonia.EditorImageEditTest.Companion.openImageEditor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.navercorp.android.smarteditorextends.imageeditor.R as ImageEditorResources

/**
 * From the editor's gallery, the picker's photo-edit button opens the image editor; a square crop (the crop menu's
 * 1:1) is saved at the cropped size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.navercorp.android.smarteditorextends.imageeditor.presenter"])
class EditorImageCropTest {
    @Test
    fun aSquareCropIsSavedAtTheCroppedSize() {
        insertPhoto40x30()
        val program = EditorProgram()
        EditorGalleryTest.clickGalleryButton(program)
        // The gallery button starts the picker for a result on the editor activity; that intent
        // builds the picker below.
        val pickerIntent = shadowOf(program.editor).nextStartedActivityForResult.intent

        Robolectric.buildActivity(GalleryPickerActivity::class.java, pickerIntent).setup().use { picker ->
            val editorIntent = openImageEditor(picker.get())
            // A 1:1 crop of a 40x30 picture is at most 30 pixels a side, the shorter edge, which
            // bounds the range checked below.
            val shadow = shadowOf(cropAndSave(editorIntent, ImageEditorResources.id.v_1_1_ratio))
            // parseResult gives the saved paths; single() requires exactly one file.
            val saved = ImageEditorResultContract().parseResult(shadow.resultCode, shadow.resultIntent)!!.single()
            // inJustDecodeBounds reads only the file's header, so outWidth and outHeight hold its
            // size without decoding pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(saved, bounds)
            // The 40x30 picture cropped square (the crop's edges are taken in by half a pixel).
            assertTrue("${bounds.outWidth}x${bounds.outHeight}", bounds.outWidth in 28..30 && bounds.outWidth == bounds.outHeight)
        }
    }
}
