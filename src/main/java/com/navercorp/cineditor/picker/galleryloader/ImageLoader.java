/*
 * Loads image folders and image items from the MediaStore images table, newest taken first, using
 * the shared helpers of GalleryListLoader. getBuckets adds an all-images entry in front of the
 * folder list. getItems passes type 1 to queryItems, and counts use countMedia on the same table.
 */
package com.navercorp.cineditor.picker.galleryloader;

import android.content.Context;
import android.provider.MediaStore;

import com.navercorp.cineditor.gallerypicker.R;
import com.navercorp.cineditor.picker.GalleryMediaType;
import com.navercorp.cineditor.picker.model.GalleryBucket;
import com.navercorp.cineditor.picker.model.GalleryViewItem;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 이미지 목록을 읽기 위한 ImageLoader입니다.
 */
public class ImageLoader extends GalleryListLoader {

    /**
     * Used for both the folder query and the item query.
     */
    public static final String SORT_ORDER = "datetaken desc ";

    public ImageLoader(GalleryMediaType mediaType) {
        super(mediaType);
    }

    @NonNull
    @Override
    public ArrayList<GalleryBucket> getBuckets(Context context) {
        // This order is required by queryBuckets: id, name, cover path. Sorting by date taken
        // decides which row becomes each bucket's cover.
        String[] projections = {
                                MediaStore.Images.Media.BUCKET_ID,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media._ID};

        ArrayList<GalleryBucket> buckets = queryBuckets(context, projections, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, SORT_ORDER);

        // Totalled from the folders before it is inserted, so it does not count itself; insertion
        // at index 0 puts it at the head of the list.
        GalleryBucket allPhotoBucket = createAllBucket(context.getResources().getString(R.string.cineditor_gp_text_gnb_all_images), GalleryBucket.Type.ALL_PHOTO,
                buckets);
        buckets.add(0, allPhotoBucket);

        return buckets;
    }

    @NonNull
    @Override
    public ArrayList<GalleryViewItem> getItems(Context context,
                                               GalleryListLoader.ItemChecker checker) {
        // Order must match the layout queryItems expects. Slot 7 is orientation, which queryItems
        // reads as rotation because type 1 is not video.
        String[] projections = {
                                MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.LATITUDE,
                                MediaStore.Images.Media.LONGITUDE,
                                MediaStore.Images.Media.WIDTH,
                                MediaStore.Images.Media.HEIGHT,
                                MediaStore.Images.Media.DATE_TAKEN,
                                MediaStore.Images.Media.ORIENTATION,
                                MediaStore.Images.Media.BUCKET_ID
                               };
        return queryItems(context,
                1,
                projections,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                SORT_ORDER,
                checker
                );
    }

    @Override
    public int countBucketMedia(Context context,
                                String bucketId) {
        // A null bucketId counts every image.
        return countMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketId);
    }
}
