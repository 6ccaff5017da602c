/*
 * Declares a source that returns a non-null list of view items for a bucket, which may be null,
 * and accepts an item list through setItems.
 */
package com.navercorp.cineditor.picker.bucket;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.cineditor.picker.model.GalleryBucket;
import com.navercorp.cineditor.picker.model.GalleryViewItem;

import java.util.List;

public interface BucketItemSource {
    @NonNull
    List<GalleryViewItem> loadItems(@Nullable GalleryBucket bucket);
    void setItems(@NonNull List<? extends GalleryViewItem> items);
}
