package com.navercorp.fennonia.gallerypicker.ui

import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import gallery.binding.GalleryMediaItemBindingImpl
import gallery.binding.MediaImageItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * The editor opens the picker through GalleryPickerResultContract's intent. The library's photo is
 * shown as a bound grid cell; its checkbox toggles it through the screen's view model (the cell then
 * shows the selection overlay), the done button closes with the selection, and the contract reads
 * the picked media back from the activity's result.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (its own instrumentation): after another test's Compose screen in a shared
// sandbox (the translator's), the grid here is never recomposed with the loaded page.
@Config(instrumentedPackages = ["com.navercorp.fennonia.gallerypicker.ui"])
class GalleryPickerActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun picksAPhotoAndHandsItBack() {
        Robolectric.setupContentProvider(GalleryLoaderTest.MediaTable::class.java, MediaStore.AUTHORITY)
        val file = insertPhoto(7L)

        val contract = GalleryPickerResultContract()
        val intent = contract.createIntent(context, GalleryPickerResultContract.Param("test_config"))
        Robolectric.buildActivity(GalleryPickerActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            shadowOf(Looper.getMainLooper()).idle()
            val viewModel = ViewModelProvider(activity)[GalleryPickerViewModel::class.java]
            val cell = waitForCell(activity)
            assertEquals(7L, cell.model!!.mediaId)
            assertEquals(View.GONE, (cell as GalleryMediaItemBindingImpl).selectedOverlay.visibility)

            cell.mediaItem.checkboxFrame.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(7L), viewModel.uiState.value.selectedItemsState.value.map { it.mediaId })
            assertEquals(View.VISIBLE, cell.selectedOverlay.visibility)

            viewModel.dispatch(GalleryAction.Close(viewModel.uiState.value.selectedItemsState.value))
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(activity.isFinishing)
            val shadow = shadowOf(activity)
            assertEquals(Activity.RESULT_OK, shadow.resultCode)
            val result = contract.parseResult(shadow.resultCode, shadow.resultIntent)
                as GalleryPickerResultContract.Result.Storage
            assertEquals(listOf(7L), result.medias.map { it.id })
            assertEquals(file.path, result.medias.single().path)
        }
    }

    companion object {
        /**
         * The grid's first cell once the library's page has loaded (paging reads it off the main
         * thread). Each step lays out the Compose root, as a drawn frame does on a device (Compose lays
         * out the views it hosts then).
         */
        @OptIn(ExperimentalComposeUiApi::class)
        fun waitForCell(activity: Activity, index: Int = 0): MediaImageItemBinding {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                composeRoot(activity.window.decorView)?.measureAndLayoutForTest()
                val grid = activity.window.decorView.findViewById<RecyclerView>(R.id.items)
                grid?.getChildAt(index)?.let { return DataBindingUtil.getBinding(it)!! }
                Thread.sleep(10)
            }
            throw AssertionError("no cell shown")
        }

        /** A photo row in the test MediaStore table (GalleryLoaderTest.MediaTable), its file in the cache. */
        fun insertPhoto(id: Long): File {
            val context = RuntimeEnvironment.getApplication()
            val file = File(context.cacheDir, "$id.jpg").apply { writeBytes(ByteArray(100)) }
            context.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                put(FileColumns._ID, id)
                put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_IMAGE)
                put(FileColumns.DISPLAY_NAME, "$id.jpg")
                put(FileColumns.DATA, file.path)
                put(FileColumns.WIDTH, 40)
                put(FileColumns.HEIGHT, 30)
                put(FileColumns.SIZE, 100L)
                put(FileColumns.DATE_ADDED, 100L + id)
                put(FileColumns.BUCKET_ID, 1L)
            })
            return file
        }

        fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
    }
}
