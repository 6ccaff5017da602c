/*
 * Holds the sealed base type for picker rows and the DiffUtil callback that compares rows during
 * list updates.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import androidx.recyclerview.widget.DiffUtil

sealed class GalleryPickerItem

internal val DEFAULT_COMPARATOR = object : DiffUtil.ItemCallback<GalleryPickerItem>() {
    // Separators count as the same row when their date or address keys are equal, and any two
    // camera entries match each other.
    override fun areItemsTheSame(
        oldItem: GalleryPickerItem,
        newItem: GalleryPickerItem
    ): Boolean = when (oldItem) {
        is MediaItem -> false
        is TimeSeparatorItem -> oldItem.date == (newItem as? TimeSeparatorItem)?.date
        is LocationSeparatorItem -> oldItem.address == (newItem as? LocationSeparatorItem)?.address
        is CameraItem -> newItem is CameraItem
    }

    override fun areContentsTheSame(
        oldItem: GalleryPickerItem,
        newItem: GalleryPickerItem
    ): Boolean = oldItem == newItem
}
