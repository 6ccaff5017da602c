/*
 * Two Robolectric tests. The first runs real activities end to end: it opens the picker from the
 * editor, then dispatches selection, the group feature and the layout straight to the picker's and
 * the group screen's view models instead of tapping. It then hands each result back with handBack,
 * innermost first, so the group screen's result reaches the picker before the picker's reaches the
 * editor. The second calls the image component factory alone on one remote and one local group
 * cell, with no activity involved.
 */
package com.nhn.android.kin.fennonia

import android.graphics.Point
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import app.document.component.ImageGroupComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.insertPhoto
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.waitForCell
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageActivity
import com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageViewModel
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageAction
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram.Companion.handBack
import com.nhn.android.kin.fennonia.EditorProgram.Companion.setUpMediaStore
import com.nhn.android.kin.fennonia.EditorProgram.Companion.settle
import com.nhn.android.kin.fennonia.EditorProgram.Companion.waitForNode
import com.nhn.android.kin.fennonia.EditorProgram.Companion.withText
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
import org.robolectric.shadows.ShadowToast
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.fennonia.gallerypicker.ui.R as GalleryResources

/**
 * The picker's group button, as kin's picker offers it: two pictures picked open the group image screen, its slide
 * layout chosen, and its attach puts them back through the picker into the document as one image group; kin turns
 * the xcam warning on, and local pictures are its targets, so the warning shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The picker's Compose grid needs a sandbox of its own (see GalleryPickerActivityTest).
@Config(instrumentedPackages = ["com.navercorp.fennonia.gallerypicker.ui.groupimage.nclick"])
class EditorGroupImageTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun twoPicturesGroupedInThePickerAreAddedAsOneGroup() {
        // The media table has to exist before the two photos are inserted under ids 1 and 2.
        setUpMediaStore()
        listOf(1L, 2L).forEach { insertPhoto(it) }
        val program = EditorProgram()
        val pickerIntent = program.openGalleryPicker()

        // The use block yields the picked models, so their file paths can be compared with the
        // group's after both activities have closed.
        val picked = Robolectric.buildActivity(GalleryPickerActivity::class.java, pickerIntent).setup().use { picker ->
            val activity = picker.get()
            val viewModel = ViewModelProvider(activity)[GalleryPickerViewModel::class.java]
            // Waiting for cells 0 and 1 waits until both grid cells show; their models give the
            // picked items in grid order, the order the group is later checked against.
            val picked = listOf(waitForCell(activity, 0).model!!, waitForCell(activity, 1).model!!)
            picked.forEach { viewModel.dispatch(GalleryAction.ToggleSelection(it)) }
            // With two items selected, the group feature makes the picker start the group screen
            // for a result; idling the main looper lets that start be recorded before it is read.
            viewModel.dispatch(GalleryAction.StartGalleryPickerFeature(PickerFeature.GroupImageFeature))
            shadowOf(Looper.getMainLooper()).idle()
            val groupIntent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(GroupImageActivity::class.java.name, groupIntent.component!!.className)

            Robolectric.buildActivity(GroupImageActivity::class.java, groupIntent).setup().use { group ->
                // The slide layout: the editor shows the group in its slide holder, whose scroll view holds it.
                ViewModelProvider(group.get())[GroupImageViewModel::class.java].handleAction(GroupImageAction.ChangeLayout(1))
                // Each cell's photo fills the cell.
                val cells = group.get().findViewById<android.view.ViewGroup>(GalleryResources.id.group_image)!!
                // The layout change reaches the views later, so frames pass until the group view
                // holds both cells; the lambda ignores the nodes and only gates on childCount.
                waitForNode(group.get()) { nodes -> nodes.firstOrNull().takeIf { cells.childCount == 2 } }
                Screen.save(cells, "group-photos")
                for (i in 0 until cells.childCount) {
                    val photo = cells.getChildAt(i).findViewById<android.view.View>(GalleryResources.id.image_group_cell_item)!!
                    assertEquals(listOf(cells.getChildAt(i).width, cells.getChildAt(i).height), listOf(photo.width, photo.height))
                    // An unlaid-out cell and photo would both be 0x0 and pass the equality above,
                    // so both sizes must also be positive.
                    assertTrue(photo.width > 0 && photo.height > 0)
                }
                val attach = app.getString(CommonResources.string.gp_common_attach)
                waitForNode(group.get()) { it.withText(attach) }.config[SemanticsActions.OnClick].action!!.invoke()
                handBack(group.get(), activity, groupIntent)
            }
            // The picker's result goes to the editor only after the group screen's result has gone
            // to the picker, matching the chain of activities started for a result.
            handBack(activity, program.editor, pickerIntent)
            picked
        }

        // single() fails unless exactly one image group arrived, for example if the two pictures
        // came back as separate images.
        val group = program.awaitComponents<ImageGroupComponent>().single()
        settle()
        assertEquals("slide", group.layout)
        // The group's images must follow the picked order: cell 0's file, then cell 1's.
        assertEquals(picked.map { it.filePath }, group.images.map { it._localPath })
        assertEquals(app.getString(CommonResources.string.se_popup_message_xcam_warning), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRemoteCellIsCopiedFromItsAddressAndALocalOneUploadedFromItsFile() {
        val specs = SEEditorCustomSpecs.Builder(EditorKey()).build()
        // Default specs and configs are enough here; getOrThrow turns a failed creation into a
        // test failure, and the fixed 300x200 point is the same for both cells.
        fun image(source: ImageSource) =
            SEImageComponentFactory.createFromGroupItem(GroupImageCellItem(source, Point(300, 200)), specs, EditorConfigs()).getOrThrow()

        assertEquals("https://images.example/a.jpg", image(ImageSource.Remote("https://images.example/a.jpg"))._remotePath)
        assertEquals(null, image(ImageSource.Local("/sdcard/a.jpg"))._remotePath)
    }
}
