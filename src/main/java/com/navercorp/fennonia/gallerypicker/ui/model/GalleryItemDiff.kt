/*
 * Tells DiffUtil which grid rows to keep across list updates: time separators match by date, other
 * sources never match, and contents compare with ==.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import androidx.recyclerview.widget.DiffUtil

val galleryItemDiffCallback = object : DiffUtil.ItemCallback<MediaSource>() {
  override fun areItemsTheSame(oldItem: MediaSource, newItem: MediaSource): Boolean {
    return when(oldItem) {
      is MediaItem -> false
      is TimeSeparator -> {
        // The safe cast leaves null when newItem is not a separator, so the two dates are compared
        // only when both sides are TimeSeparator.
        oldItem.date == (newItem as? TimeSeparator?)?.date
      }
      else -> false
    }
  }

  override fun areContentsTheSame(oldItem: MediaSource, newItem: MediaSource): Boolean =
    oldItem == newItem
}
