/*
 * Reads the device's MediaStore through cursors supplied by subclasses and turns the rows into
 * bucket summaries, pages of Media items and image and video counts, all on the IO dispatcher.
 * Subclasses supply queryBucketCursor and queryMediaCursor. This class finds each column by name
 * from bucketColumns and mediaColumns, so those queries must project the listed columns.
 * getBuckets groups rows by bucket id, and getMedia maps each row through readMedia. Any exception
 * is logged, and the caller gets whatever was collected before it, while create chooses the
 * subclass by SDK level.
 */
package com.navercorp.fennonia.gallerypicker.loader

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.media2.Bucket
import app.media2.MediaCount
import app.talreto.TalreTo
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.loader.config.TimeColumnConfigurations
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import kotlinx.coroutines.withContext

internal abstract class GalleryLoader constructor(
    val context: Context,
    val configurations: GalleryLoaderConfigurations,
) {
    var bucket: Bucket? = null
    /**
     * Mutable default for getBuckets' type parameter, first taken from the configuration.
     */
    var mediaType: MediaType = configurations.mediaTypeValue
    /**
     * Fixed at construction from the time column configuration; unlike mediaType, this and
     * sortType cannot be reassigned later.
     */
    val sortColumn: String = configurations.timeColumnConfigsValue.columnName
    val sortType: TimeColumnConfigurations.SortType =
        configurations.timeColumnConfigsValue.sortType
    /**
     * readMedia resolves each entry by name with getColumnIndex, so the numbered comments give
     * list positions, not cursor positions; reordering this list changes which Media field each
     * value feeds.
     */
    val mediaColumns: ArrayList<String> = arrayListOf(
        MediaStore.Files.FileColumns._ID, // 0: cursor id
        MediaStore.Files.FileColumns.MEDIA_TYPE, // 1: cursor mediaType
        MediaStore.MediaColumns.DURATION, // 2: cursor duration
        MediaStore.MediaColumns.WIDTH, // 3: cursor width
        MediaStore.MediaColumns.HEIGHT, // 4: cursor height
        MediaStore.MediaColumns.DISPLAY_NAME, // 5: cursor displayName
        MediaStore.MediaColumns.SIZE, // 6: cursor size
        MediaStore.MediaColumns.ORIENTATION, // 7: cursor orientation
        MediaStore.MediaColumns.DATA, // 8: cursor path
        MediaStore.MediaColumns.DATE_ADDED, // 9: cursor dateAdded
        MediaStore.Video.VideoColumns.DATE_TAKEN, // 10: cursor dateTaken
        MediaStore.MediaColumns.DATE_MODIFIED, // 11: cursor dateModified
    )
    /**
     * Read by position in getBuckets: bucket id, bucket name, media id, then media type.
     */
    val bucketColumns: ArrayList<String> = arrayListOf(
        MediaStore.Files.FileColumns.BUCKET_ID, // 0: cursor bucketId
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, // 1: cursor bucketName
        MediaStore.Files.FileColumns._ID, // 2: cursor mediaId
        MediaStore.Files.FileColumns.MEDIA_TYPE, // 3: cursor mediaType
    )

    /**
     * A null cursor is treated as empty by getBuckets and getMedia, and those callers close the
     * returned cursor through use.
     */
    abstract fun queryBucketCursor(): Cursor?
    abstract fun queryMediaCursor(limit: Int, offset: Int): Cursor?
    private fun getContentUri(mediaType: Int): Uri = when (mediaType) {
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else -> throw UnsupportedOperationException("Only MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO is supported given $mediaType")
    }

    /**
     * Get bucket list from device
     * This method is suspending function and executed in coroutine
     * @param type [MediaType]
     */
    suspend fun getBuckets(type: MediaType = mediaType): List<Bucket> =
        withContext(SeDispatchers.ioDispatcher) {
            // LinkedHashMap keeps buckets in the order their first row appears, so the returned
            // list follows the query's sort.
            val bucketMap = LinkedHashMap<Long, Bucket>()
            try {
                queryBucketCursor()?.use { cursor ->
                    if (cursor.count > 0) {
                        // The isClosed check stops the loop if the cursor is closed while rows
                        // remain.
                        while (!cursor.isClosed && cursor.moveToNext()) {
                            val bucketIdColumn = cursor.getColumnIndex(bucketColumns[0])
                            val bucketNameColumn = cursor.getColumnIndex(bucketColumns[1])
                            val mediaIdColumn = cursor.getColumnIndex(bucketColumns[2])
                            val mediaTypeColumn = cursor.getColumnIndex(bucketColumns[3])

                            val bucketIdValue = cursor.getLong(bucketIdColumn)
                            val mediaTypeValue = cursor.getInt(mediaTypeColumn)
                            // The first row for a bucket id creates the Bucket, tagged with the
                            // requested type rather than the row's own media type.
                            val bucketItem = bucketMap.getOrPut(bucketIdValue) {
                                Bucket(
                                    id = bucketIdValue,
                                    mediaType = type,
                                )
                            }
                            bucketItem.apply {
                                // Only the first row's name is kept, and a null name falls back to
                                // the localized "others folder" string.
                                if (getDisplayName2() == null) {
                                    setName(cursor.getString(bucketNameColumn)
                                        ?: context.getString(R.string.gp_text_bucket_others_folder))
                                }
                                // Example: rows image A, video B, image C in one bucket give
                                // imageCount 2 and videoCount 1, with A as the image thumbnail and
                                // B as the video thumbnail.
                                if (MediaType.isImage(type = mediaTypeValue)) {
                                    setImageCount(getImageCount() + 1)
                                    if (getImageThumbnail() == null) {
                                        val mediaId = cursor.getLong(mediaIdColumn)
                                        setImageThumbnailUri(
                                            ContentUris.withAppendedId(
                                                getContentUri(mediaTypeValue),
                                                mediaId
                                            ))
                                        // The overall thumbnail is set only while it is still
                                        // null, so in that example it becomes A, the first row of
                                        // either type.
                                        if (getThumbnail() == null) {
                                            setThumbnailUri(getImageThumbnail())
                                        }
                                    }
                                }
                                if (MediaType.isVideo(type = mediaTypeValue)) {
                                    setVideoCount(getVideoCount() + 1)
                                    if (getVideoThumb() == null) {
                                        val mediaId = cursor.getLong(mediaIdColumn)
                                        setVideoThumbnailUri(
                                            ContentUris.withAppendedId(
                                                getContentUri(mediaTypeValue),
                                                mediaId
                                            ))
                                        if (getThumbnail() == null) {
                                            setThumbnailUri(getVideoThumb())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Buckets built before the failure stay in the map and are still returned.
                SEOneLogger.errorThrowable("GalleryLoader", e, true)
            }
            return@withContext bucketMap.values.toList()
        }

    /**
     * Get media list from device
     * This method is suspending function and executed in coroutine
     * @param limit limit passed to [queryMediaCursor]
     * @param offset number of media to skip
     * @return [Media] list
     */
    suspend fun getMedia(
        limit: Int,
        offset: Int,
    ): List<Media> = withContext(SeDispatchers.ioDispatcher) {
        val result = arrayListOf<Media>()
        try {
            // limit and offset pass unchanged to the subclass query, which does the paging.
            queryMediaCursor(limit, offset)?.use { cursor ->
                if (cursor.count > 0) {
                    while (cursor.isClosed.not() && cursor.moveToNext()) {
                        // Any readMedia failure, such as a row whose type is neither image nor
                        // video, skips the rest of the rows and returns the items read so far.
                        result.add(readMedia(cursor))
                    }
                }
            }
        } catch (e: Exception) {
            SEOneLogger.errorThrowable("GalleryLoader", e, true)
        }
        result
    }

    /**
     * read media from [cursor]
     * @param cursor [Cursor] named result of [Context.getContentResolver]
     * @return [Media]
     */
    open suspend fun readMedia(cursor: Cursor): Media = withContext(SeDispatchers.ioDispatcher) {

        val idColumn = cursor.getColumnIndex(mediaColumns[0])
        val mediaTypeColumn = cursor.getColumnIndex(mediaColumns[1])
        val durationColumn = cursor.getColumnIndex(mediaColumns[2])
        val widthColumn = cursor.getColumnIndex(mediaColumns[3])
        val heightColumn = cursor.getColumnIndex(mediaColumns[4])
        val displayNameColumn = cursor.getColumnIndex(mediaColumns[5])
        val sizeColumn = cursor.getColumnIndex(mediaColumns[6])
        val orientationColumn = cursor.getColumnIndex(mediaColumns[7])
        val pathColumn = cursor.getColumnIndex(mediaColumns[8])
        val dateAdded = cursor.getColumnIndex(mediaColumns[9])
        val dateTaken = cursor.getColumnIndex(mediaColumns[10])
        val dateModified = cursor.getColumnIndex(mediaColumns[11])

        val id = cursor.getLong(idColumn)
        val mediaType = cursor.getInt(mediaTypeColumn)
        // MediaStore stores DATE_ADDED and DATE_MODIFIED in seconds, so they are scaled to
        // milliseconds (1,700,000,000 becomes 1,700,000,000,000), while DATE_TAKEN is already in
        // milliseconds.
        val date = Media.Date(
            added = cursor.getLong(dateAdded) * 1000L,
            taken = cursor.getLong(dateTaken),
            modified = cursor.getLong(dateModified) * 1000L,
        )
        val duration = cursor.getLong(durationColumn)
        val width = cursor.getInt(widthColumn)
        val height = cursor.getInt(heightColumn)
        val displayName = cursor.getString(displayNameColumn)
        val size = cursor.getLong(sizeColumn)
        val orientation = cursor.getInt(orientationColumn)
        val path = cursor.getString(pathColumn)
        // The content uri comes from the row's own media type and id, so images and videos land
        // under their separate collections.
        val uri = ContentUris.withAppendedId(getContentUri(mediaType), id)
        Media(
            id = id,
            mediaType = mediaType,
            date = date,
            duration = duration,
            width = width,
            height = height,
            displayName = displayName,
            size = size,
            orientation = orientation,
            uri = uri,
            path = path
        )
    }

    /**
     * Return the number of items in the given [uri], leaving out files whose
     * extension is in the configured extension set.
     */
    private fun countItems(uri: Uri): Int {
        val projection = arrayOf(MediaStore.MediaColumns._ID)
        // With no extensions configured, the selection is an empty string and no rows are
        // filtered.
        val selection = if (configurations.extensionSet.isNotEmpty()) {
            buildExcludeQuery(configurations.extensionSet)
        } else ""
        // Returning inside use closes the cursor before the count leaves the method, and a null
        // cursor yields 0.
        context.contentResolver.query(uri, projection, selection, null, null)?.use { cursor ->
            return cursor.count
        }
        return 0
    }

    /**
     * Example: extensions gif and webp give "(_display_name NOT LIKE '%.gif') AND (_display_name
     * NOT LIKE '%.webp')"; countItems calls this only with a non-empty set.
     */
    fun buildExcludeQuery(set: Set<TalreTo>): String {
        return set.joinToString(prefix = "(", postfix = ")", separator = ") AND (") {
            "${MediaStore.MediaColumns.DISPLAY_NAME} NOT LIKE '%." + it.extension + "'"
        }
    }

    /**
     * number of all items include image and video
     */
    suspend fun getMediaCount(): MediaCount = withContext(SeDispatchers.ioDispatcher) {
        // Two separate queries run in order, images then videos, each with the same extension
        // filter, so the counts can differ from what getBuckets tallies.
        MediaCount(
            countItems(MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            countItems(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        )
    }

    companion object {
        /**
         * Android R (API 30) and above get Api30MediaLoader, and older versions get
         * QAndBelowGalleryLoader, both built with the same context and configurations.
         */
        fun create(
            context: Context,
            configurations: GalleryLoaderConfigurations,
        ): GalleryLoader =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Api30MediaLoader(
                    context,
                    configurations,
                )
            } else {
                QAndBelowGalleryLoader(
                    context = context,
                    configurations = configurations,
                )
            }
    }
}
