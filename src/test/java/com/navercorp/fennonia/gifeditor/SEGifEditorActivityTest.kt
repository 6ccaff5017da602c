package com.navercorp.fennonia.gifeditor

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.util.Size
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.databinding.DataBindingUtil
import app.gif.databinding.GifCameraFragmentBinding
import com.navercorp.android.fennonia.commons.permission.SEPermissionHelperInitializer
import com.navercorp.fennonia.gifeditor.config.SEGifEditorRules
import com.navercorp.fennonia.gifeditor.editor.model.FrameStream
import com.navercorp.fennonia.gifeditor.editor.options.GifOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.File
import java.io.FileOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class SEGifEditorActivityTest {

    /**
     * The images collection of MediaStore, as far as the GIF writer uses it: an inserted row gets a
     * file under its RELATIVE_PATH, opened for writing by uri, un-pended by update, and its DATA
     * column gives the file's path.
     */
    class ImagesTable : ContentProvider() {
        private val rows = mutableMapOf<Long, File>()

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val dir = File(context!!.filesDir, "storage/" + values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
            dir.mkdirs()
            val id = rows.size + 1L
            rows[id] = File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            return ContentUris.withAppendedId(uri, id)
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(rows.getValue(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode))

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) =
            if (rows.containsKey(ContentUris.parseId(uri))) 1 else 0

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply {
                rows[ContentUris.parseId(uri)]?.let { addRow(arrayOf(it.absolutePath)) }
            }

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) =
            if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0

        override fun getType(uri: Uri): String? = null
    }

    private fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The GIF job: the picker hands the editor three images; the editor opens on them, its done
     * button writes the GIF into MediaStore under the rules' folder, and the contract reads the
     * written file's path, a three-frame GIF.
     */
    @Test
    fun editorEncodesPickedImagesIntoGifFile() {
        val context = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(ImagesTable::class.java, MediaStore.AUTHORITY)
        val paths = listOf(Color.RED, Color.GREEN, Color.BLUE).mapIndexed { i, color ->
            val file = File(context.cacheDir, "frame$i.png")
            FileOutputStream(file).use {
                Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            file.absolutePath
        }
        val contract = SEGifEditorContract()
        val intent = contract.createIntent(
            context,
            SEGifEditorContract.forImagePaths(SEGifEditorRules("GifTest"), ArrayList(paths))
        )

        val activity = Robolectric.buildActivity(SEGifEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.findViewById<ImageButton>(R.id.finishBtn)?.hasOnClickListeners() == true }
        activity.findViewById<ImageButton>(R.id.finishBtn)!!.performClick()
        idleUntil { activity.isFinishing }

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val path = contract.parseResult(shadow.resultCode, shadow.resultIntent)
        assertNotNull(path)
        val gif = File(path!!)
        assertTrue(gif.parentFile!!.path.endsWith("Pictures/GifTest"))
        assertEquals("GIF89a", gif.readBytes().copyOf(6).decodeToString())
        val reader = ImageIO.getImageReadersByFormatName("gif").next()
        ImageIO.createImageInputStream(gif).use { input ->
            reader.input = input
            assertEquals(3, reader.getNumImages(true))
        }
    }

    /**
     * The picker hands the editor an image it cannot decode: the editor opens from the contract's
     * intent, shows the photo-edit failure, closes, and the contract reads no GIF path.
     */
    @Test
    fun editorOpenedWithUnreadableImageClosesWithoutPath() {
        val context = RuntimeEnvironment.getApplication()
        val missing = File(context.cacheDir, "missing.png").absolutePath
        val contract = SEGifEditorContract()
        val intent = contract.createIntent(
            context,
            SEGifEditorContract.forImagePaths(SEGifEditorRules(), arrayListOf(missing))
        )

        val activity = Robolectric.buildActivity(SEGifEditorActivity::class.java, intent).setup().get()
        idleUntil(10_000) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(
            context.getString(R.string.gp_popup_message_photo_edit_failed),
            ShadowToast.getTextOfLatestToast()
        )
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_CANCELED, shadow.resultCode)
        assertNull(contract.parseResult(shadow.resultCode, shadow.resultIntent))
    }

    /**
     * The camera case: the contract's rules-only input opens the camera screen with its controls
     * bound (the ratio button shows while no frame is taken; the GIF button waits for two frames)
     * and asks for the camera; a denial closes the editor with the permission toast.
     */
    @Test
    fun cameraScreenClosesWhenCameraIsDenied() {
        val context = RuntimeEnvironment.getApplication()
        // The start-up provider runs the permission helper's initializer as the app starts.
        SEPermissionHelperInitializer().create(context)
        val intent = SEGifEditorContract().createIntent(context, SEGifEditorContract.forRules(SEGifEditorRules("GifTest")))

        val activity = Robolectric.buildActivity(SEGifEditorActivity::class.java, intent).setup().get()
        idleUntil { shadowOf(activity).lastRequestedPermission != null }
        val camera = DataBindingUtil.findBinding<GifCameraFragmentBinding>(activity.findViewById<View>(R.id.cameraPreview)!!)!!
        assertEquals(View.VISIBLE, camera.galleryButton.visibility)
        assertFalse(camera.flashButton.isClickable)

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }

    /**
     * The camera case with the camera granted: the camera screen's CameraX provider (camera2 over
     * the device's back and front cameras) binds the preview to the back lens, which opens.
     */
    @Test
    fun cameraScreenOpensBackCameraWhenGranted() {
        val context = RuntimeEnvironment.getApplication()
        SEPermissionHelperInitializer().create(context)
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val cameras = shadowOf(context.getSystemService(CameraManager::class.java))
        listOf("0" to CameraMetadata.LENS_FACING_BACK, "1" to CameraMetadata.LENS_FACING_FRONT).forEach { (id, facing) ->
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).apply {
                set(CameraCharacteristics.LENS_FACING, facing)
                set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
                set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
                set(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                    StreamConfigurationMapBuilder.newBuilder()
                        // The HAL's formats (implementation-defined, YUV 420, blob) at a size within the display.
                        .apply { listOf(0x22, 0x23, 0x21).forEach { addOutputSize(it, Size(320, 240)) } }
                        .build()
                )
            }
            cameras.addCamera(id, characteristics)
        }
        val intent = SEGifEditorContract().createIntent(context, SEGifEditorContract.forRules(SEGifEditorRules("GifTest")))

        val activity = Robolectric.buildActivity(SEGifEditorActivity::class.java, intent).setup().get()
        val provider = ProcessCameraProvider.getInstance(context).get()
        val back = provider.getCameraInfo(CameraSelector.DEFAULT_BACK_CAMERA)
        idleUntil { back.cameraState.value?.type == CameraState.Type.OPEN }

        assertEquals(CameraState.Type.OPEN, back.cameraState.value?.type)
        assertFalse(activity.isFinishing)
        provider.shutdownAsync().get()
    }

    /** Boomerang plays the selected frames forward and then back: a b c d e d c b. */
    @Test
    fun boomerangAppendsInnerFramesReversed() {
        val bitmaps = List(5) { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) }
        val stream = FrameStream(bitmaps, 0)
        val boomerang = GifOption.Direction().apply { reverse = true }

        val frames = stream.framesForRatio(GifOption.Ratio(), boomerang)

        assertEquals(
            listOf(0, 1, 2, 3, 4, 3, 2, 1),
            frames.map { frame -> bitmaps.indexOfFirst { it === frame.image } }
        )
    }
}
