package com.navercorp.fennonia.gallerypicker.ui

import android.app.Activity
import android.content.ContentUris
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import androidx.lifecycle.ViewModelProvider
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The editor opens the picker through GalleryPickerResultContract's intent. A photo's cell toggles
 * it through the screen's view model (the grid's checkbox sends GalleryAction.ToggleSelection), the
 * done button closes with the selection, and the contract reads the picked media back from the
 * activity's result.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryPickerActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun picksAPhotoAndHandsItBack() {
        // An empty media library: the grid's cells (their item bindings) are not in the build yet.
        Robolectric.setupContentProvider(GalleryLoaderTest.MediaTable::class.java, MediaStore.AUTHORITY)
        val file = File(context.cacheDir, "7.jpg").apply { writeBytes(ByteArray(100)) }
        val photo = Media(
            id = 7L,
            mediaType = FileColumns.MEDIA_TYPE_IMAGE,
            date = Media.Date(added = 100L, taken = 100L, modified = 100L),
            width = 40,
            height = 30,
            displayName = "7.jpg",
            size = 100L,
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7L),
            path = file.path,
        )

        val contract = GalleryPickerResultContract()
        val intent = contract.createIntent(context, GalleryPickerResultContract.Param("test_config"))
        Robolectric.buildActivity(GalleryPickerActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            shadowOf(Looper.getMainLooper()).idle()
            val viewModel = ViewModelProvider(activity)[GalleryPickerViewModel::class.java]

            viewModel.dispatch(GalleryAction.ToggleSelection(MediaItem.from(photo)))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(7L), viewModel.uiState.value.selectedItemsState.value.map { it.mediaId })

            viewModel.dispatch(GalleryAction.Close(viewModel.uiState.value.selectedItemsState.value))
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(activity.isFinishing)
            val shadow = shadowOf(activity)
            assertEquals(Activity.RESULT_OK, shadow.resultCode)
            val result = contract.parseResult(shadow.resultCode, shadow.resultIntent)
                as GalleryPickerResultContract.Result.Storage
            assertEquals(listOf(photo.id), result.medias.map { it.id })
            assertEquals(file.path, result.medias.single().path)
        }
    }
}
