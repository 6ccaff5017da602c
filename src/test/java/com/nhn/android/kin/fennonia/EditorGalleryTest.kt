package com.nhn.android.kin.fennonia

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.editor.toolbar.item.GalleryItem
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.composeRoot
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.insertPhoto
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.waitForCell
import com.nhn.android.kin.fennonia.rules.KinToolbarItemRules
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
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.fennonia.gallerypicker.ui.R as GalleryResources
import org.robolectric.annotation.GraphicsMode

/**
 * The editor's gallery button: the main toolbar's gallery item posts its event, the gallery handler launches the
 * picker contract of kin's image rules, the picker shows the media store's images, and the two confirmed ones come
 * back into the document as image components.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The picker's Compose grid needs a sandbox of its own (see GalleryPickerActivityTest).
@Config(instrumentedPackages = ["com.nhn.android.kin.fennonia.configure"])
class EditorGalleryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun galleryButtonPicksTwoImagesIntoTheDocument() {
        // A user who has allowed the app the photos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.ACCESS_MEDIA_LOCATION)
        Robolectric.setupContentProvider(GalleryLoaderTest.MediaTable::class.java, MediaStore.AUTHORITY)
        val files = listOf(1L, 2L, 3L).associateWith { insertPhoto(it) }
        val program = EditorProgram()

        val images = pickImages(program, leaveOut = 2L)
        assertEquals(listOf(files[1L]!!.path, files[3L]!!.path).sorted(), images.map { it._localPath!! }.sorted())
        assertEquals(listOf(40 to 30, 40 to 30), images.map { it.width to it.height })
    }

    companion object {
        /** The gallery button, the picker on the media store's images, all but [leaveOut] confirmed; the images added. */
        fun pickImages(program: EditorProgram, leaveOut: Long): List<ImageComponent> {
            val app = RuntimeEnvironment.getApplication()
            clickGalleryButton(program)
            val started = shadowOf(program.editor).nextStartedActivityForResult
            assertEquals(GalleryPickerActivity::class.java.name, started.intent.component!!.className)

            Robolectric.buildActivity(GalleryPickerActivity::class.java, started.intent).setup().use { picker ->
                val activity = picker.get()
                waitForCell(activity, 2)
                val grid = activity.window.decorView.findViewById<RecyclerView>(GalleryResources.id.items)!!
                val cells = (0 until grid.childCount).map { DataBindingUtil.getBinding<MediaImageItemBinding>(grid.getChildAt(it))!! }
                assertEquals(setOf(1L, 2L, 3L), cells.map { it.model!!.mediaId }.toSet())

                cells.filter { it.model!!.mediaId != leaveOut }.forEach { it.mediaItem.checkboxFrame.performClick() }
                shadowOf(Looper.getMainLooper()).idle()
                val attach = app.getString(CommonResources.string.gp_common_attach)
                composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                    .single { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == attach } }
                    .config[SemanticsActions.OnClick].action!!.invoke()
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(activity.isFinishing)
                val pickerShadow = shadowOf(activity)
                assertEquals(Activity.RESULT_OK, pickerShadow.resultCode)
                shadowOf(program.editor).receiveResult(started.intent, pickerShadow.resultCode, pickerShadow.resultIntent)
            }

            // The handler's view model reads the files off the main thread, then the document adds them.
            val adapter = program.fragment.documentAdapter
            val images = { (0 until adapter.itemCount).mapNotNull { adapter.getViewModel(it)?.component as? ImageComponent } }
            program.await { images().size >= 2 }
            return images()
        }

        /** A tap on the main toolbar's gallery item, the one at its place in kin's toolbar items. */
        fun clickGalleryButton(program: EditorProgram) {
            // The toolbar shows its items once the editor's service has started (in the background).
            program.await()
            val toolbar = program.editor.findViewById<View>(EditorResources.id.new_toolbar_view)!!
            val clickable = composeRoot(toolbar)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .filter { SemanticsActions.OnClick in it.config && it.layoutInfo.isPlaced }
            // The main toolbar's row: the items level with the material item (the one shown with a label), left to right
            // by their middles (the labelled item's box reaches over its neighbours'); an item the row composed past its
            // end is not placed.
            val row = clickable.single { it.config.getOrNull(SemanticsProperties.Text) != null }.boundsInRoot
            val items = clickable.filter { it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top }
                .sortedBy { it.boundsInRoot.center.x }
            val index = KinToolbarItemRules(program.fragment.editorKey).getBaseToolbarItems().indexOfFirst { it is GalleryItem }
            items[index].config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
