package com.nhn.android.kin.fennonia

import android.content.ContentValues
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.waitForCell
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket
import com.nhn.android.kin.fennonia.EditorProgram.Companion.waitForNode
import com.nhn.android.kin.fennonia.EditorProgram.Companion.withText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.fennonia.gallerypicker.ui.R as GalleryResources

/**
 * The picker opened from the editor's gallery button: its album list (external pickers, date cluster, folders) opens
 * and a folder picked shows that folder's photos. The screen is tall enough for the list to lay out its folder rows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.nhn.android.kin.fennonia.configure"], qualifiers = "h1000dp")
class EditorGalleryJobsTest {

    @Test
    fun albumListOpensAndAPickedAlbumShowsItsPhotos() {
        EditorProgram.setUpMediaStore()
        insertPhoto(1L, "DCIM")
        insertPhoto(2L, "Download")
        val program = EditorProgram()
        Robolectric.buildActivity(GalleryPickerActivity::class.java, program.openGalleryPicker()).setup().use { controller ->
            val picker = controller.get()
            waitForCell(picker, 1)
            openAlbumList(picker)
            val state = ViewModelProvider(picker)[GalleryPickerViewModel::class.java].uiState
            var camera: PickerBucket.Folder? = null
            waitForNode(picker) { nodes ->
                camera = state.value.buckets.buckets.value.firstOrNull { it.id == 1L }
                camera?.let { nodes.withText(it.name ?: picker.getString(CommonResources.string.gp_text_bucket_others_folder)) }
            }.config[SemanticsActions.OnClick].action!!.invoke()

            // The grid shows the album's one photo (the older of the two) once its page has loaded.
            waitForNode(picker) { nodes -> nodes.firstOrNull().takeIf { picker.findViewById<RecyclerView>(GalleryResources.id.items)?.childCount == 1 } }
            assertEquals(1L, waitForCell(picker).model!!.mediaId)
            assertEquals(camera, state.value.bucketSnapshot)
        }
    }

    companion object {
        /** A tap on the picker's title (the album shown, as the title names it), which opens the album list. */
        fun openAlbumList(picker: GalleryPickerActivity) {
            val title = when (val album = ViewModelProvider(picker)[GalleryPickerViewModel::class.java].uiState.value.bucketSnapshot) {
                is PickerBucket.Master -> picker.getString(album.name)
                is PickerBucket.Folder -> album.name
                null -> null
            } ?: picker.getString(CommonResources.string.gp_text_bucket_others_folder)
            waitForNode(picker) { it.withText(title) }.config[SemanticsActions.OnClick].action!!.invoke()
        }

        /** A photo row of the album [album] in the test media store. */
        fun insertPhoto(id: Long, album: String) {
            val app = RuntimeEnvironment.getApplication()
            val file = File(app.cacheDir, "$id.jpg").apply { writeBytes(ByteArray(100)) }
            app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                put(FileColumns._ID, id)
                put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_IMAGE)
                put(FileColumns.DISPLAY_NAME, file.name)
                put(FileColumns.DATA, file.path)
                put(FileColumns.WIDTH, 40)
                put(FileColumns.HEIGHT, 30)
                put(FileColumns.SIZE, 100L)
                put(FileColumns.DATE_ADDED, 100L + id)
                put(FileColumns.BUCKET_ID, id)
                put(FileColumns.BUCKET_DISPLAY_NAME, album)
            })
        }
    }
}
