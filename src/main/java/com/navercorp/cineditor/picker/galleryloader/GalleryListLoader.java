/*
 * Base for the MediaStore loaders: create picks a subclass from the media type, and subclasses
 * pass their projections and uris to the shared query helpers here. queryBuckets groups rows into
 * folders, queryItems turns rows into view items through readItemFields, and the counting helpers
 * return row totals. For video items, readItemFields also starts an io-thread metadata read that
 * may fill in width, height and rotation after the item has been returned. These reads are held in
 * disposables until dispose is called. Rows with an empty data path or an excluded extension are
 * left out of item lists.
 */
package com.navercorp.cineditor.picker.galleryloader;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.navercorp.cineditor.gallerypicker.R;
import com.navercorp.cineditor.picker.GalleryMediaType;
import com.navercorp.cineditor.picker.model.GalleryBucket;
import com.navercorp.cineditor.picker.model.GalleryItem;
import com.navercorp.cineditor.picker.model.GalleryMediaViewItem;
import com.navercorp.cineditor.picker.model.GalleryViewItem;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class GalleryListLoader {

    /**
     * Called once for each kept item, right after it joins the result list.
     */
    public interface ItemChecker {
        void check(GalleryViewItem item);
    }

    // Media type of a query: 1 for images, 3 for videos.
    public @interface MediaType {
    }

    /**
     * Decides which loader create builds, and supplies the extension filter applied when items are
     * read and counted.
     */
    public GalleryMediaType mediaType;
    /**
     * Holds the pending metadata reads started by updateVideoInfoAsync for video items.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * GalleryListLoader 객체를 생성합니다.
     *
     * @param mediaType mediaType
     * @return GalleryListLoader
     */
    public static GalleryListLoader create(GalleryMediaType mediaType) {

        switch (mediaType) {
            case PHOTO:
                return new ImageLoader(mediaType);
            case VIDEO:
                return new VideoLoader(mediaType);
            // Any media type other than PHOTO and VIDEO gets the loader that reads both.
            default:
                return new AllMediaLoader(mediaType);
        }
    }

    public GalleryListLoader(GalleryMediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * 리소스를 해제합니다.
     */
    public void dispose() {
        // Cancels pending metadata reads. By RxJava rules, reads added afterwards are disposed at
        // once, so items loaded after this call get no asynchronous update.
        disposables.dispose();
    }

    @NonNull
    public abstract ArrayList<GalleryBucket> getBuckets(Context context);

    @NonNull
    public abstract ArrayList<GalleryViewItem> getItems(Context context,
                                                        ItemChecker checker);

    /**
     * Groups rows into buckets in first-seen order; projections must hold bucket id, display name
     * and cover path at slots 0 to 2. The first row of each id supplies the name and cover, so
     * sortOrder decides the cover, and later rows only add to the count. Example: rows with ids A,
     * B, A give A with 2 items and B with 1.
     */
    @NonNull
    public ArrayList<GalleryBucket> queryBuckets(Context context, String[] projections, Uri uri, String sortOrder) {
        ArrayList<GalleryBucket> buckets = new ArrayList<>();
        HashMap<String, Integer> bucketCountMap = new HashMap<>();

        try {
            Cursor cursor = context.getContentResolver().query(uri, projections, null, null, sortOrder);
            if (cursor != null && cursor.getCount() > 0) {
                int bucketIdColIndex = cursor.getColumnIndex(projections[0]);
                int bucketNameColIndex = cursor.getColumnIndex(projections[1]);
                int bucketCoverColIndex = cursor.getColumnIndex(projections[2]);

                while (!cursor.isClosed() && cursor.moveToNext()) {
                    String bucketId = cursor.getString(bucketIdColIndex);
                    if (!bucketCountMap.containsKey(bucketId)) {
                        String bucketCover = cursor.getString(bucketCoverColIndex);
                        String bucketName = cursor.getString(bucketNameColIndex);
                        // A null display name falls back to a resource string, so every bucket
                        // gets a name.
                        if (bucketName == null) {
                            bucketName = context.getString(R.string.cineditor_gp_text_bucket_others_folder);
                        }
                        GalleryBucket bucket = new GalleryBucket(bucketId, bucketName);
                        bucket.setCoverPath(bucketCover);
                        buckets.add(bucket);
                        bucketCountMap.put(bucketId, 1);
                    } else {
                        bucketCountMap.put(bucketId, bucketCountMap.get(bucketId) + 1);
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            // Failures keep the buckets read so far
        }

        // Every listed bucket has a map entry, since both are added together, so get never returns
        // null here.
        for (GalleryBucket bucket : buckets) {
            bucket.setItemCount(bucketCountMap.get(bucket.getBucketId()));
        }

        return buckets;
    }

    public ArrayList<GalleryViewItem> queryItems(Context context,
                                                 @MediaType int targetMediaType,
                                                 String[] projections,
                                                 Uri uri,
                                                 String sortOrder,
                                                 ItemChecker checker) {
        ArrayList<GalleryViewItem> items = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, projections, null, null, sortOrder);

        if (cursor != null && cursor.getCount() > 0) {
            // Caches column indexes
            int colIndexId = cursor.getColumnIndex(projections[0]);
            int colIndexData = cursor.getColumnIndex(projections[1]);
            // Duration and rotation indexes start at 0; only the one matching the media type is
            // looked up, and readItemFields reads only that one.
            int colIndexDuration = 0;
            int colIndexLatitude = cursor.getColumnIndex(projections[2]);
            int colIndexLongitude = cursor.getColumnIndex(projections[3]);
            int colIndexWidth = cursor.getColumnIndex(projections[4]);
            int colIndexHeight = cursor.getColumnIndex(projections[5]);
            int colIndexDateTaken = cursor.getColumnIndex(projections[6]);
            int colIndexRotation = 0;
            if (targetMediaType == 3) {
                colIndexDuration = cursor.getColumnIndex(projections[7]);
            } else {
                colIndexRotation = cursor.getColumnIndex(projections[7]);
            }
            int colIndexBucketId = cursor.getColumnIndex(projections[8]);
            String mimeType = (targetMediaType == 3) ? "video/*" : "image/*";

            while (!cursor.isClosed() && cursor.moveToNext()) {
                Uri loopUri = ContentUris.withAppendedId(uri, cursor.getLong(colIndexId));
                GalleryMediaViewItem item = new GalleryMediaViewItem(loopUri, mimeType);

                try {
                    readItemFields(item,
                            targetMediaType,
                            cursor,
                            colIndexId,
                            colIndexData,
                            colIndexDuration,
                            colIndexLatitude,
                            colIndexLongitude,
                            colIndexWidth,
                            colIndexHeight,
                            colIndexRotation,
                            colIndexDateTaken,
                            colIndexBucketId
                    );
                } catch (IllegalStateException ise) {
                    // The item is kept with the fields read so far
                } catch (InvalidItemException iie) {
                    // Rows with an empty data path are skipped.
                    continue;
                }

                // Excluded extensions are dropped before the checker sees them, and only when
                // filtering is supported and the path is known.
                if (mediaType.isSupportFilteringFileExtension() && item.getDataPath() != null && mediaType.checkExcludeFileExtension(item.getDataPath())) {
                    continue;
                }

                items.add(item);
                if (checker != null) {
                    checker.check(item);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return items;
    }

    /**
     * Each loader here implements this with countMedia on its own uri.
     */
    public abstract int countBucketMedia(Context context, String bucketId);

    /**
     * Counts the bucket's rows, skipping paths with excluded extensions when filtering is
     * supported. Slot 2 of projections must be the data path. Any Throwable makes the result 0.
     */
    public final int countBucketItems(Context context, String[] projections, Uri uri, GalleryBucket bucket, String sortOrder) {
        int count = 0;
        try {
            Cursor cursor = context.getContentResolver().query(
                    uri,
                    projections,
                    MediaStore.Images.Media.BUCKET_ID + "=" + bucket.getBucketId(),
                    null,
                    sortOrder);

            if (cursor != null) {
                if (mediaType.isSupportFilteringFileExtension()) {
                    int indexPath = cursor.getColumnIndex(projections[2]);
                    while (!cursor.isClosed() && cursor.moveToNext()) {
                        String value = cursor.getString(indexPath);
                        // A null path is counted, since it cannot be checked against the extension
                        // list.
                        if (value == null || !mediaType.checkExcludeFileExtension(value)) {
                            count++;
                        }
                    }
                } else {
                    // Without filtering, the cursor's row count is used directly.
                    count = cursor.getCount();
                }

                cursor.close();
            }
        } catch (Throwable t) {
            // A failed query counts as empty
            count = 0;
        }

        return count;
    }

    /**
     * Returns 0 for a null context or an empty result. With a null bucketId no selection is
     * passed, so every row of uri is counted; otherwise the selection matches bucket_id to the
     * given id.
     */
    public int countMedia(Context context,
                          Uri uri,
                          String bucketId) {
        if (context == null) {
            return 0;
        }
        int count = 0;
        String bucketFilter = (bucketId != null) ? "bucket_id=" + bucketId : null;
        // A single aggregate column, so the answer is read from column 0 of the first row.
        String[] projections = new String[]{" count (*) "};
        Cursor cursor = context.getContentResolver().query(uri, projections, bucketFilter, null, null);

        if (cursor != null
                && cursor.getCount() > 0) {
            cursor.moveToNext();
            count = cursor.getInt(0);
        }

        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * Builds a summary bucket with a null id whose count is the sum of the given buckets' counts.
     * The cover is taken while the running total is still zero, so it ends as the cover of the
     * first bucket with items, or of the last bucket if all are empty. Example: counts 0, 5, 3
     * give a total of 8 and the second bucket's cover. A null or empty list leaves count and cover
     * at their defaults.
     */
    public GalleryBucket createAllBucket(String bucketName,
                                         GalleryBucket.Type bucketType,
                                         ArrayList<GalleryBucket> buckets) {
        GalleryBucket bucket = new GalleryBucket(null, bucketName, bucketType);
        if (buckets != null && buckets.size() > 0) {
            int count = 0;
            for (GalleryBucket compareTarget : buckets) {
                // The cover comes from the buckets read while the count is still zero
                if (count == 0) {
                    bucket.setCoverPath(compareTarget.getCoverPath());
                }
                count += compareTarget.getItemCount();
            }
            bucket.setItemCount(count);
        }

        return bucket;
    }

    /**
     * Fills item from the current cursor row. Id, path, width, height and date are written before
     * the path check, so an InvalidItemException for an empty path comes after those fields are
     * set. Video rows (type 3) read duration and queue a metadata read, while other rows read
     * rotation and a media type. The bucket id column becomes the thumbnail key.
     */
    public void readItemFields(GalleryViewItem item,
                               @MediaType int targetMediaType,
                               Cursor cursor,
                               int colIndexId,
                               int colIndexData,
                               int colIndexDuration,
                               int colIndexLatitude,
                               int colIndexLongitude,
                               int colIndexWidth,
                               int colIndexHeight,
                               int colIndexRotation,
                               int colIndexDateTaken,
                               int colIndexBucketId) throws IllegalStateException, InvalidItemException {
        item.setId(cursor.getString(colIndexId));
        item.setDataPath(cursor.getString(colIndexData));
        item.setWidth(cursor.getInt(colIndexWidth));
        item.setHeight(cursor.getInt(colIndexHeight));
        // The DATE_TAKEN column is stored through setDateAdded.
        item.setDateAdded(cursor.getLong(colIndexDateTaken));

        if (TextUtils.isEmpty(item.getDataPath())) {
            throw new InvalidItemException("Media must have path.");
        }

        boolean isVideo = (targetMediaType == 3);
        if (isVideo) {
            item.setDuration(cursor.getLong(colIndexDuration));
            updateVideoInfoAsync(item);
        } else {
            item.setRotation(cursor.getInt(colIndexRotation));
            // The .gif check ignores case, so photo.GIF also gets type 2; every other path gets
            // 99.
            if (item.getDataPath().toLowerCase().endsWith(".gif")) {
                item.setMediaType(2);
            } else {
                item.setMediaType(99);
            }
        }
        // Reached only when every earlier read succeeded and the path check passed.
        item.setThumbnailKey(cursor.getString(colIndexBucketId));
    }

    public final void updateVideoInfoAsync(GalleryItem item) {
        disposables.add(Observable.just(item)
                .filter(item1 -> {
                    return "video/*".equals(item1.getMimeType());
                })
                .subscribeOn(Schedulers.io())
                .map(item1 -> {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                    retriever.setDataSource(item1.getDataPath());

                    Integer rotationInfo = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    int rotation = rotationInfo.intValue();
                    int width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                    if (item.getWidth() == 0 && width > 0) {
                        item.setWidth(width);
                    }
                    if (item.getHeight() == 0 && height > 0) {
                        item.setHeight(height);
                    }

                    return rotationInfo;
                    } finally {
                        // The retriever is released on every path, including a failed
                        // setDataSource.
                        retriever.release();
                    }
                })
                .onErrorReturn(throwable -> -1)
                .filter(rotation -> {
                    return rotation > 0;
                })
                .subscribe(rotation -> {
                    // Runs on the io thread, since no observeOn is applied, so the item may change
                    // after the caller already holds it.
                    item.setRotation(rotation);
                }));
    }

    /**
     * This is an inner, non-static class, so it is created through a loader instance;
     * readItemFields throws it for rows without a data path.
     */
    public class InvalidItemException extends Exception {
        public InvalidItemException() {
            super();
        }

        public InvalidItemException(String message) {
            super(message);
        }
    }
}
