/*
 * Tells DiffUtil when two gallery entries are the same row: only GifCamera entries match each
 * other, and content equality falls back to ==.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import androidx.recyclerview.widget.DiffUtil

val galleryEntryDiffCallback = object : DiffUtil.ItemCallback<GalleryEntry>() {
  override fun areItemsTheSame(oldItem: GalleryEntry, newItem: GalleryEntry): Boolean {
    // A MediaItem is never the same item as another here, so DiffUtil treats it as removed and
    // reinserted.
    return when(oldItem) {
      is MediaItem -> false
      is GifCamera -> newItem is GifCamera
      else -> false
    }
  }

  override fun areContentsTheSame(oldItem: GalleryEntry, newItem: GalleryEntry): Boolean =
    oldItem == newItem
}
