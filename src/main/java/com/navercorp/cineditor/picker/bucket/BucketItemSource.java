package com.navercorp.cineditor.picker.bucket;

import Nullability.NonNull2;
import Nullability.Nullable2;

import com.navercorp.cineditor.picker.model.GalleryBucket;
import com.navercorp.cineditor.picker.model.GalleryViewItem;

import java.util.List;

public interface BucketItemSource {
    /**
     * The bucket may be null, and the returned list is marked as never null.
     */
    @NonNull2
    List<GalleryViewItem> loadItems(@Nullable2 GalleryBucket bucket);
    void setItems(@NonNull2 List<? extends GalleryViewItem> items);
}
