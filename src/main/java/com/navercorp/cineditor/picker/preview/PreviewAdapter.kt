/*
 * Gives the ViewPager2 one ImagePreviewFragment per item. The constructor passes the items to a
 * GalleryItemFilter, asks it for the bucket's items, and keeps only those matching the MIME
 * filter. The list is fixed after that, so getItem and getPosition match the pages that are
 * created.
 */
package com.navercorp.cineditor.picker.preview

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.navercorp.cineditor.picker.bucket.BucketItemSource
import com.navercorp.cineditor.picker.grid.GalleryItemFilter
import com.navercorp.cineditor.picker.model.GalleryBucket
import com.navercorp.cineditor.picker.model.GalleryViewItem

class PreviewAdapter(galleryItems: List<GalleryViewItem>, previewFilter: String?, bucket: GalleryBucket?, fragment: Fragment) : FragmentStateAdapter(fragment) {

    val selector: BucketItemSource = GalleryItemFilter().apply { setItems(galleryItems) }
    private val items: List<GalleryViewItem>
    init {
        // Without a filter every item of the bucket is shown
        items = selector.loadItems(bucket).filter {
            previewFilter == null || it.getMimeType() == previewFilter
        }
    }

    fun getItem(index: Int) = items[index]
    /**
     * Uses equals and returns -1 when the item is not in the filtered list.
     */
    fun getPosition(item: GalleryViewItem) = items.indexOf(item)
    override fun getItemCount() = items.size
    /**
     * Builds a new fragment for each call; FragmentStateAdapter decides when pages are created or
     * restored.
     */
    override fun createFragment(position: Int): Fragment = ImagePreviewFragment.newInstance(items[position])
}
