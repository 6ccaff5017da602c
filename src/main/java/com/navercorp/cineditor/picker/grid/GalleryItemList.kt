/*
 * Keeps its own copy of the full item list and hands the same input to GalleryItemFilter. A null
 * bucket returns that internal list itself; any other bucket returns filtered results.
 */
package com.navercorp.cineditor.picker.grid

import com.navercorp.cineditor.picker.model.GalleryBucket
import com.navercorp.cineditor.picker.model.GalleryViewItem

internal class GalleryItemList {

    private val filter = GalleryItemFilter()
    private var items = ArrayList<GalleryViewItem>()

    fun setItems(galleryItems: List<GalleryViewItem>) {
        items.clear()
        items.addAll(galleryItems)
        filter.setItems(galleryItems)
    }

    fun getItemsForBucket(bucket: GalleryBucket?): List<GalleryViewItem> {
        bucket ?: return items
        return filter.loadItems(bucket)
    }
}
