/*
 * Loads video folders and video items from the MediaStore video table, newest taken first.
 * getBuckets puts an all-videos entry in front of the folder list. getItems passes type 3 to
 * queryItems, which also starts metadata reads tracked in disposables, and counts use countMedia
 * on the same table.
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
 * 동영상 목록을 읽기 위한 VideoLoader입니다.
 */
public class VideoLoader extends GalleryListLoader {

    /**
     * Used for both the folder and item queries; each folder's cover is its most recently taken
     * video.
     */
    public static final String SORT_ORDER = "datetaken desc ";

    public VideoLoader(GalleryMediaType mediaType) {
        super(mediaType);
    }

    @NonNull
    @Override
    public ArrayList<GalleryBucket> getBuckets(Context context) {
        // queryBuckets reads slots 0 to 2 as bucket id, display name and cover path.
        String[] projections = {
                                MediaStore.Video.Media.BUCKET_ID,
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media._ID};

        ArrayList<GalleryBucket> buckets = queryBuckets(context, projections, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, SORT_ORDER);

        // Totalled before insertion at index 0, so it does not count itself.
        GalleryBucket allVideoBucket = createAllBucket(context.getResources().getString(R.string.cineditor_gp_common_videos), GalleryBucket.Type.ALL_VIDEO, buckets);
        buckets.add(0, allVideoBucket);

        return buckets;
    }

    @NonNull
    @Override
    public ArrayList<GalleryViewItem> getItems(Context context,
                                               GalleryListLoader.ItemChecker checker) {
        // Matches the layout queryItems expects; slot 7 is duration, which is read because type 3
        // marks video.
        String[] projections = {
                                MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media.LATITUDE,
                                MediaStore.Video.Media.LONGITUDE,
                                MediaStore.Video.Media.WIDTH,
                                MediaStore.Video.Media.HEIGHT,
                                MediaStore.Video.Media.DATE_TAKEN,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.BUCKET_ID
        };
        // Each returned item may later receive width, height and rotation from its file, until
        // dispose is called.
        return queryItems(context,
                3,
                projections,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                SORT_ORDER,
                checker
        );
    }

    @Override
    public int countBucketMedia(Context context,
                                String bucketId) {
        // A null bucketId counts every video.
        return countMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucketId);
    }
}
