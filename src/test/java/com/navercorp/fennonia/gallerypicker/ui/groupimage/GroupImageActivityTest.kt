/*
 * Runs the picker and the group image screen in one Robolectric sandbox and checks the grouped
 * result that comes back. Two photos are inserted, and the picker is started with group images
 * enabled. Both cells' models are toggled through the view model, and then the group image feature
 * is dispatched. The picker's recorded start-for-result intent is used to build the group image
 * activity by hand. That screen's attach button is found in the Compose semantics tree and
 * clicked, and its result is fed back to the picker with receiveResult. The picker must then
 * finish with RESULT_OK, and the contract parses a group whose cells point at the picked files in
 * order.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage

import android.app.Activity
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.composeRoot
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.insertPhoto
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.waitForCell
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, as the picker's test has (a Compose screen run before in the same sandbox
// keeps the grid from recomposing); a small package, as instrumenting the group image cell breaks
// its Parcel constructor under Robolectric.
@Config(instrumentedPackages = ["com.navercorp.fennonia.gallerypicker.ui.groupimage.nclick"])
class GroupImageActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The picker's group button with two photos picked opens the group image screen with both as
     * cells; its attach button closes it, and the picker hands the group (layout and cells) back.
     */
    @Test
    fun groupsPickedPhotosThroughTheGroupImageScreen() {
        Robolectric.setupContentProvider(GalleryLoaderTest.MediaTable::class.java, MediaStore.AUTHORITY)
        // The two photos get DATE_ADDED 107 and 108, each with its own file in the cache
        // directory.
        insertPhoto(7L)
        insertPhoto(8L)
        val contract = GalleryPickerResultContract()
        val intent = contract.createIntent(context, GalleryPickerResultContract.Param("test_config", groupImageEnabled = true))
        Robolectric.buildActivity(GalleryPickerActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val viewModel = ViewModelProvider(activity)[GalleryPickerViewModel::class.java]
            // The models are read from the first two shown cells, and that order is the order
            // compared against the result's cells at the end.
            val picked = listOf(waitForCell(activity, 0).model!!, waitForCell(activity, 1).model!!)
            // Selection goes straight through the view model's action, without clicking the
            // checkboxes.
            picked.forEach { viewModel.dispatch(GalleryAction.ToggleSelection(it)) }
            viewModel.dispatch(GalleryAction.StartGalleryPickerFeature(PickerFeature.GroupImageFeature))
            shadowOf(Looper.getMainLooper()).idle()

            // Under Robolectric the picker's start-for-result is only recorded, not launched; this
            // takes the recorded intent off the queue.
            val started = shadowOf(activity).nextStartedActivityForResult
            // The recorded intent must name the group image screen, or building that screen from
            // it would test the wrong activity.
            assertEquals(GroupImageActivity::class.java.name, started.intent.component!!.className)
            Robolectric.buildActivity(GroupImageActivity::class.java, started.intent).setup().use { group ->
                shadowOf(Looper.getMainLooper()).idle()
                val attach = context.getString(CommonResources.string.gp_common_attach)
                // Merged semantics join a child's text into its clickable parent, so the node that
                // carries the attach label also holds OnClick; single fails if no node or more
                // than one node has that label.
                composeRoot(group.get().window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                    .single { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == attach } }
                    .config[SemanticsActions.OnClick].action!!.invoke()
                shadowOf(Looper.getMainLooper()).idle()
                // Finishing confirms that the attach click closed the group screen and left a
                // result to pass on.
                assertTrue(group.get().isFinishing)
                val groupShadow = shadowOf(group.get())
                // The two activities were built separately, so nothing carries the group screen's
                // result across; receiveResult hands its code and intent to the picker as the
                // result of the recorded request.
                shadowOf(activity).receiveResult(started.intent, groupShadow.resultCode, groupShadow.resultIntent)
            }
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(activity.isFinishing)
            val shadow = shadowOf(activity)
            assertEquals(Activity.RESULT_OK, shadow.resultCode)
            val result = contract.parseResult(shadow.resultCode, shadow.resultIntent)
                as GalleryPickerResultContract.Result.GroupImage
            // Each cell's image source must equal the file path of the photo picked at the same
            // position.
            assertEquals(picked.map { it.filePath }, result.cellItems.map { it.imageSource.value })
        }
    }
}
