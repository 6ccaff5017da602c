/*
 * Picks the stored items that belong to a bucket. Null, ALL_MEDIA, LOCATION and TIME give a fresh
 * copy of everything. ALL_PHOTO and ALL_VIDEO match by MIME type, and any other type compares each
 * item's thumbnail key with the bucket id. setItems keeps the given list by reference, so later
 * changes to that list show up in results.
 */
package com.navercorp.cineditor.picker.grid

import com.navercorp.cineditor.picker.bucket.BucketItemSource
import com.navercorp.cineditor.picker.model.GalleryBucket
import com.navercorp.cineditor.picker.model.GalleryViewItem

internal class GalleryItemFilter : BucketItemSource {

    private var items: List<GalleryViewItem> = mutableListOf()

    override fun loadItems(bucket: GalleryBucket?): List<GalleryViewItem> {
        if (bucket == null) {
            return mutableListOf<GalleryViewItem>().apply {
                addAll(items)
            }
        }

        return when (bucket.bucketType) {
            GalleryBucket.Type.ALL_MEDIA,
            GalleryBucket.Type.LOCATION,
            GalleryBucket.Type.TIME -> {
                mutableListOf<GalleryViewItem>().apply {
                    addAll(items)
                }
            }
            GalleryBucket.Type.ALL_PHOTO -> filterByMimeType(
                "image/*"
            )
            GalleryBucket.Type.ALL_VIDEO -> filterByMimeType(
                "video/*"
            )
            else -> filterByBucketKey(bucket)
        }
    }

    override fun setItems(galleryItems: List<GalleryViewItem>) {
        items = galleryItems
    }

    private fun filterByBucketKey(bucket: GalleryBucket): ArrayList<GalleryViewItem> {
        return items.filterTo(ArrayList()) { it.getThumbnailKey() == bucket.bucketId }
    }

    private fun filterByMimeType(mimeType: String): ArrayList<GalleryViewItem> {
        return items.filterTo(ArrayList()) { it.getMimeType() == mimeType }
    }
}
