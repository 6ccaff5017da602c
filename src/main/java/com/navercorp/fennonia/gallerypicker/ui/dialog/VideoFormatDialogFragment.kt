/*
 * Shows a dialog where the user switches one video between the default format (OTHER) and 360
 * (PANORAMIC), then applies the choice to the gallery picker's selection. The layout is inflated
 * into the base dialog's container, binding.format is seeded from the Media passed in the
 * arguments, and each option view overwrites binding.format. Confirming writes a changed format
 * back to the item and updates the selection in the activity-scoped view model. The binding is
 * valid only between onContainerCreated and onDestroyView.
 */
package com.navercorp.fennonia.gallerypicker.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.navercorp.android.fennonia.commons.dialog.DialogListener
import com.navercorp.android.fennonia.commons.dialog.SEDialogFragment
import com.navercorp.fennonia.gallerypicker.loader.model.Format
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpDialogVideoItemFormatBinding
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem

internal class VideoFormatDialogFragment : SEDialogFragment(), DialogListener {

    companion object {
        @JvmField
        val VIDEO_ITEM = "video_item"
    }

    private var _binding: SeGpDialogVideoItemFormatBinding? = null
    /**
     * Throws if read before onContainerCreated or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the dialog changes the same selection state as the picker screen.
     */
    private val viewModelLazy = activityViewModels<GalleryPickerViewModel>()
    private val pickerViewModel by viewModelLazy

    private val itemLazy = lazy {
        // The VIDEO_ITEM argument is required; if it is missing, the first read of item throws.
        requireArguments().getParcelable<Media>(VIDEO_ITEM)!!
    }
    private val item by itemLazy

    private fun onFormatDefaultClicked(view: View) {
        binding.format = Format.OTHER
    }

    private fun onFormat360Clicked(view: View) {
        binding.format = Format.PANORAMIC
    }

    override fun onContainerCreated(container: FrameLayout) {
        _binding = SeGpDialogVideoItemFormatBinding
            .inflate(LayoutInflater.from(container.context), container, true)
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        binding.format = item.format
        binding.formatDefault.setOnClickListener(::onFormatDefaultClicked)
        binding.format360.setOnClickListener(::onFormat360Clicked)

        listener = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view is not held.
        _binding = null
    }

    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()
        // If the format is unchanged, confirming does nothing beyond the base handling.
        if (binding.format != item.format) {
            // A null binding format is stored as OTHER.
            item.format = binding.format ?: Format.OTHER
            when (binding.format) {
                Format.PANORAMIC, Format.OTHER -> {
                    pickerViewModel.updateSelectionWithDefaults(MediaItem.from(item), binding.format)
                }
                else -> {}
            }
            // Changing the format also selects an unselected item.
            if (pickerViewModel.uiState.value.selectedItemsState.value.none { it.mediaId == item.id }) {
                // ToggleSelection is sent only when no selected entry has this item's id, so it
                // adds the item rather than removing it.
                pickerViewModel.dispatch(GalleryAction.ToggleSelection(MediaItem.from(item)))
            }
        }
    }
}
