/*
 * Checks that the picker screen holds the selection at the attachable count. Three photos go into
 * the Robolectric MediaStore table, and the picker is started through its result contract with
 * attachableCount 2. Each cell's checkbox is then clicked in turn. The main looper is drained
 * after each click, so the selection and any toast settle before the next click. At the end the
 * test reads the view model's selection state and the latest toast.
 */
package com.navercorp.fennonia.gallerypicker.ui

import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.ViewModelProvider
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.insertPhoto
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.waitForCell
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.navercorp.android.fennonia.commons.R as CommonResources

/**
 * The picker applies its count rule (SelectionLimitValidator) as a cell is checked: past the attachable count the
 * cell is refused and the screen tells the limit.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own for the picker's Compose grid (see GalleryPickerActivityTest).
@Config(instrumentedPackages = ["com.navercorp.fennonia.gallerypicker.ui.validator"])
class GalleryPickerLimitTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aSelectionPastTheLimitShowsTheLimitMessage() {
        Robolectric.setupContentProvider(GalleryLoaderTest.MediaTable::class.java, MediaStore.AUTHORITY)
        listOf(7L, 8L, 9L).forEach { insertPhoto(it) }
        val intent = GalleryPickerResultContract().createIntent(context, GalleryPickerResultContract.Param("test_config", attachableCount = 2))
        Robolectric.buildActivity(GalleryPickerActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val viewModel = ViewModelProvider(activity)[GalleryPickerViewModel::class.java]
            (0..2).forEach {
                // waitForCell polls until the cell at this index is laid out, so each click lands
                // on a cell the grid already shows.
                waitForCell(activity, it).mediaItem.checkboxFrame.performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The first two clicks are accepted and the third is refused, which leaves two
            // selected.
            assertEquals(2, viewModel.uiState.value.selectedItemsState.value.size)
            // The message is formatted with the limit, 2, so the assertion holds only if the
            // refused click reported that count.
            assertEquals(context.getString(CommonResources.string.gp_popup_message_media_attach_select_count_overflow, 2),
                ShadowToast.getTextOfLatestToast())
        }
    }
}
