/*
 * Loads image and video folders and items together from the MediaStore. getBuckets queries image
 * and video folders separately with queryBuckets, totals each list with createAllBucket, merges
 * the two lists by bucket id, and then puts an all-media entry and an all-videos entry at the
 * front. getItems runs one query on the external Files table, restricted to image and video rows
 * and ordered newest taken first. It fills each item through readItemFields, passing media type 3
 * for video rows and 1 for the rest. Items must pass the extension filter of mediaType before they
 * are added and reported to the checker.
 */
package com.navercorp.cineditor.picker.galleryloader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.navercorp.cineditor.gallerypicker.R;
import com.navercorp.cineditor.picker.GalleryMediaType;
import com.navercorp.cineditor.picker.model.GalleryBucket;
import com.navercorp.cineditor.picker.model.GalleryMediaViewItem;
import com.navercorp.cineditor.picker.model.GalleryViewItem;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 이미지, 동영상 등 모든 미디어 리스트를 읽기 위한 AllMediaLoader입니다.
 */
public class AllMediaLoader extends GalleryListLoader {

    /**
     * Orders rows by date taken, newest first. It is used for the image folder query and the item
     * query, while the video folder query sorts by title.
     */
    public static final String SORT_ORDER = "datetaken desc ";

    public AllMediaLoader(GalleryMediaType mediaType) {
        super(mediaType);
    }

    @NonNull
    @Override
    public ArrayList<GalleryBucket> getBuckets(Context context) {
        // queryBuckets reads slots 0 to 2 as id, display name and cover path; the same array is
        // reused for the video folder query.
        String[] projections = {
                                MediaStore.Images.Media.BUCKET_ID,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };

        // Each folder's cover is its first row in this order, so image folders take their most
        // recently taken image as cover.
        ArrayList<GalleryBucket> buckets = queryBuckets(context, projections, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, SORT_ORDER);

        // Video folders are sorted by title, so their cover is the first video by title, not by
        // date.
        ArrayList<GalleryBucket> videoBuckets = queryBuckets(context, projections, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.TITLE);

        // This is totalled before mergeBucketLists, which adds video counts into these same image
        // bucket objects; totalling afterwards would count videos twice. The entry is used only
        // for its cover and count and is not added to the returned list.
        GalleryBucket allPhotoBucket = createAllBucket(context.getResources().getString(R.string.cineditor_gp_text_gnb_all_images), GalleryBucket.Type.ALL_PHOTO, buckets);

        GalleryBucket allVideosBucket = createAllBucket(context.getResources().getString(R.string.cineditor_gp_common_videos), GalleryBucket.Type.ALL_VIDEO, videoBuckets);

        ArrayList<GalleryBucket> allMediaBuckets = mergeBucketLists(buckets, videoBuckets);

        // The all-media entry has a null bucket id and takes the cover of the all-images entry, so
        // it shows an image cover whenever any image folder exists.
        GalleryBucket mergedAllMediaBucket = new GalleryBucket(null, context.getResources().getString(R.string.cineditor_gp_text_gnb_all_media),
                GalleryBucket.Type.ALL_MEDIA);
        mergedAllMediaBucket.setCoverPath(allPhotoBucket.getCoverPath());
        // Example: 120 images and 30 videos give an item count of 150.
        mergedAllMediaBucket.setItemCount(allPhotoBucket.getItemCount() + allVideosBucket.getItemCount());

        // Inserting all videos first and then all media at index 0 leaves all media first, all
        // videos second, then the name-sorted folders.
        allMediaBuckets.add(0, allVideosBucket);
        allMediaBuckets.add(0, mergedAllMediaBucket);

        return allMediaBuckets;
    }

    @NonNull
    @Override
    public ArrayList<GalleryViewItem> getItems(Context context,
                                               GalleryListLoader.ItemChecker checker) {
        String[] projections = {
                                MediaStore.Files.FileColumns._ID,
                                MediaStore.Files.FileColumns.DATA,
                                MediaStore.Video.Media.DURATION,
                                "media_type",
                                MediaStore.Images.Media.LATITUDE,
                                MediaStore.Images.Media.LONGITUDE,
                                MediaStore.Images.Media.WIDTH,
                                MediaStore.Images.Media.HEIGHT,
                                MediaStore.Images.Media.ORIENTATION,
                                MediaStore.Images.Media.DATE_TAKEN,
                                MediaStore.Images.Media.BUCKET_ID
                               };

        ArrayList<GalleryViewItem> items = new ArrayList<>();
        // Each row id is appended to this uri to form the item's uri.
        Uri uri = MediaStore.Files.getContentUri("external");

        // Filter only images and videos
        String where = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +

                        " OR " +

                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

        Cursor cursor = context.getContentResolver().query(uri, projections, "( " + where + " )", null, SORT_ORDER);

        if (cursor != null && cursor.getCount() > 0) {
            // Caches column indexes
            int colIndexId = cursor.getColumnIndex(projections[0]);
            int colIndexData = cursor.getColumnIndex(projections[1]);
            int colIndexDuration = cursor.getColumnIndex(projections[2]);
            // A missing media_type column gives -1, and then every row is treated as an image.
            int colIndexType = cursor.getColumnIndex(projections[3]);
            int colIndexLatitude = cursor.getColumnIndex(projections[4]);
            int colIndexLongitude = cursor.getColumnIndex(projections[5]);
            int colIndexWidth = cursor.getColumnIndex(projections[6]);
            int colIndexHeight = cursor.getColumnIndex(projections[7]);
            int colIndexRotation = cursor.getColumnIndex(projections[8]);
            int colIndexDateTaken = cursor.getColumnIndex(projections[9]);
            int colIndexBucketId = cursor.getColumnIndex(projections[10]);

            while (!cursor.isClosed() && cursor.moveToNext()) {
                GalleryMediaViewItem item = null;

                try {
                    // The uri is built before the item exists, so an IllegalStateException from
                    // getLong here leaves item null and the row is skipped at the null check
                    // below.
                    Uri loopUri = ContentUris.withAppendedId(uri, cursor.getLong(colIndexId));

                    // media_type is read as a string and compared with the decimal text of the
                    // video constant; rows with any other value become images.
                    if (colIndexType != -1
                            && cursor.getString(colIndexType).equals(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO))) {
                        item = new GalleryMediaViewItem(loopUri, "video/*");
                        // Passes 3 so readItemFields reads duration and starts the asynchronous
                        // metadata read. The indexes come from this query's own projection, not
                        // from the layout queryItems uses.
                        readItemFields(item,
                                3,
                                cursor, colIndexId,
                                colIndexData,
                                colIndexDuration,
                                colIndexLatitude,
                                colIndexLongitude,
                                colIndexWidth,
                                colIndexHeight,
                                colIndexRotation,
                                colIndexDateTaken,
                                colIndexBucketId);
                    } else {
                        item = new GalleryMediaViewItem(loopUri, "image/*");

                        // Passes 1 so readItemFields reads orientation as rotation and marks .gif
                        // paths separately.
                        readItemFields(item,
                                1,
                                cursor, colIndexId,
                                colIndexData,
                                colIndexDuration,
                                colIndexLatitude,
                                colIndexLongitude,
                                colIndexWidth,
                                colIndexHeight,
                                colIndexRotation,
                                colIndexDateTaken,
                                colIndexBucketId);
                    }
                } catch (IllegalStateException ise) {
                    // The item is kept with the fields read so far
                } catch (InvalidItemException iie) {
                    // InvalidItemException means the row had no data path, so the row is dropped.
                    continue;
                } catch (IllegalArgumentException iae) {
                    // An IllegalArgumentException while reading the row drops it as well.
                    continue;
                }

                // item is null only when an IllegalStateException came before the item was
                // constructed.
                if (item != null) {
                    // Rows whose path has an excluded extension are dropped, but only when
                    // mediaType supports filtering and the path is non-null. Dropped rows never
                    // reach the checker.
                    if (mediaType.isSupportFilteringFileExtension() && item.getDataPath() != null && mediaType.checkExcludeFileExtension(item.getDataPath())) {
                        continue;
                    }
                    items.add(item);
                    if (checker != null) {
                        // The checker sees each kept item right after it is added, on the thread
                        // running getItems.
                        checker.check(item);
                    }
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return items;
    }

    @Override
    public int countBucketMedia(Context context,
                                String bucketId) {
        // Counts through countMedia on the external Files table. The only filter is the bucket id,
        // and a null id counts every row.
        Uri uri = MediaStore.Files.getContentUri("external");
        return countMedia(context, uri, bucketId);
    }

    /**
     * Combines folder lists by bucket id. Each photo bucket object is kept and gains the count of
     * the video bucket with the same id, video-only buckets are appended, and the result is sorted
     * by name. The photo bucket objects passed in are modified in place. Example: photo Camera
     * with 10 and video Camera with 4 become Camera with 14, while a video-only folder with 3
     * keeps 3.
     */
    public final ArrayList<GalleryBucket> mergeBucketLists(ArrayList<GalleryBucket> photoBuckets, ArrayList<GalleryBucket> videoBuckets) {
        ArrayList<GalleryBucket> buckets = new ArrayList<>();
        buckets.addAll(photoBuckets);

        // Keyed by bucket id; if two video buckets share an id, the later one replaces the
        // earlier.
        HashMap<String, GalleryBucket> bucketMap = new HashMap<String, GalleryBucket>(videoBuckets.size());
        for (GalleryBucket bucket : videoBuckets) {
            bucketMap.put(bucket.getBucketId(), bucket);
        }

        for (GalleryBucket bucket : buckets) {
            // Removing the match here keeps it out of the leftovers appended below.
            GalleryBucket videoBucket = bucketMap.remove(bucket.getBucketId());
            if (videoBucket != null) {
                bucket.setItemCount(bucket.getItemCount() + videoBucket.getItemCount());
            }
        }

        // Only video buckets with no photo bucket of the same id remain in the map.
        buckets.addAll(bucketMap.values());

        // String.compareTo is case-sensitive, so uppercase names sort before lowercase ones. Names
        // built by queryBuckets are non-null because it substitutes a resource string for a
        // missing name.
        Collections.sort(buckets, (lhs, rhs) -> lhs.getBucketName().compareTo(rhs.getBucketName()));

        return buckets;
    }
}
