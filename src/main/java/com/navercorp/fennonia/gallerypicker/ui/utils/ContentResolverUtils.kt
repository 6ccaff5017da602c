/*
 * Builds a single Media record from a MediaStore content Uri, for an image or a video, running on
 * the IO dispatcher. Each entry point screens the Uri for a "/media/" segment, uses its MIME type
 * to pick a collection Uri through getContentUri, then queries one row with a fixed projection and
 * reads the columns by their position in that projection. When MediaStore reports a zero width or
 * height, images fall back to EXIF reads of the file path and videos to MediaMetadataRetriever. An
 * unsupported type is logged and gives null, and any query or read failure also gives null instead
 * of an exception.
 */
package com.navercorp.fennonia.gallerypicker.ui.utils

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Stateless holder whose two projections are shared by the image and video builders and are built
 * once, when the object is first used.
 */
@SuppressLint("InlinedApi")
object ContentResolverUtils {

    /**
     * Evaluated once at initialization; it decides both whether the video projection gets an
     * orientation column and whether createVideoMedia reads that column or asks the retriever.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private val isQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * The order is part of the contract: createImageMedia looks up columns by positions 0 to 9 of
     * this array, so reordering or inserting entries must be matched there.
     */
    private val imageProjection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.WIDTH,
        MediaStore.Files.FileColumns.HEIGHT,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.MediaColumns.ORIENTATION,
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.DATE_ADDED,
        MediaStore.MediaColumns.DATE_TAKEN,
        MediaStore.MediaColumns.DATE_MODIFIED,
    )

    /**
     * Positions 0 to 9 are fixed and read by index in createVideoMedia; anything appended in apply
     * lands at position 10.
     */
    private val videoProjection = mutableListOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DURATION,
        MediaStore.Files.FileColumns.WIDTH,
        MediaStore.Files.FileColumns.HEIGHT,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.MediaColumns.DATA,
        MediaStore.Files.FileColumns.DATE_ADDED,
        MediaStore.MediaColumns.DATE_TAKEN,
        MediaStore.MediaColumns.DATE_MODIFIED,
    ).apply {
        // ORIENTATION is appended only on Q and later, and createVideoMedia reads position 10 only
        // under the same check, so the two must stay in step.
        if (isQOrLater) {
            add(MediaStore.MediaColumns.ORIENTATION)
        }
    }.toTypedArray()

    /**
     * Returns null when the Uri lacks "/media/", its type maps to neither image nor video, the
     * query gives no cursor or no rows, or any read throws; duration is always 0.
     */
    suspend fun createImageMedia(context: Context, uri: Uri): Media? {
        return withContext(SeDispatchers.ioDispatcher) {
            // Both the decoded path and the full string are checked, so a Uri passes if either
            // contains the segment.
            if (!(uri.path?.contains("/media/") == true || uri.toString().contains("/media/"))) {
                return@withContext null
            }
            // The type comes from the resolver's MIME type, not from the method called, and it is
            // stored in the Media as is.
            val mediaType = MediaType.mediaTypeFrom(context.contentResolver.getType(uri))
            val contentUri = try {
                getContentUri(mediaType)
            } catch (e: Throwable) {
                // If the coroutine was cancelled, ensureActive throws here, so cancellation
                // propagates instead of being logged as an error and turned into null.
                coroutineContext.ensureActive()
                // Logs the Uri together with the exception message before giving up on this Uri.
                SEOneLogger.error(
                    "ContentResolverUtils.createImageMedia",
                    "$uri\n${e.message}",
                    e,
                    report = true,
                )
                return@withContext null
            }

            // Any throwable from the query or from reading the cursor, such as a failing column
            // read, ends in null.
            try {
                context.contentResolver.query(
                    uri,
                    imageProjection,
                    null,
                    null,
                    null,
                )?.use { cursor: Cursor ->
                    if (cursor.count == 0) return@withContext null
                    // Only the first row is read; the count check above guarantees it exists.
                    cursor.moveToFirst()

                    val idIndex: Int = cursor.getColumnIndex(imageProjection[0])
                    val widthIndex: Int = cursor.getColumnIndex(imageProjection[1])
                    val heightIndex: Int = cursor.getColumnIndex(imageProjection[2])
                    val nameIndex: Int = cursor.getColumnIndex(imageProjection[3])
                    val sizeIndex: Int = cursor.getColumnIndex(imageProjection[4])
                    val orientationIndex: Int = cursor.getColumnIndex(imageProjection[5])
                    val dataIndex: Int = cursor.getColumnIndex(imageProjection[6])

                    val dateAddedIndex: Int = cursor.getColumnIndex(imageProjection[7])
                    val dateTakenIndex: Int = cursor.getColumnIndex(imageProjection[8])
                    val dateModifiedIndex: Int = cursor.getColumnIndex(imageProjection[9])

                    val id = cursor.getLong(idIndex)
                    // DATE_ADDED and DATE_MODIFIED are stored in seconds and scaled to
                    // milliseconds (5 becomes 5000), while DATE_TAKEN is already in milliseconds
                    // and is kept as is.
                    val date = Media.Date(
                        added = cursor.getLong(dateAddedIndex) * 1000,
                        taken = cursor.getLong(dateTakenIndex),
                        modified = cursor.getLong(dateModifiedIndex) * 1000
                    )

                    // Clamping turns a negative reported size into 0, so it also triggers the
                    // file-based fallback below.
                    var width = cursor.getInt(widthIndex).coerceAtLeast(0)
                    var height = cursor.getInt(heightIndex).coerceAtLeast(0)
                    var name = cursor.getString(nameIndex)
                    val size = cursor.getLong(sizeIndex)
                    var orientation = cursor.getInt(orientationIndex)
                    // The returned Uri is rebuilt from the collection Uri and the row id, not
                    // copied from the input; id 42 gives the collection Uri followed by /42.
                    val content = ContentUris.withAppendedId(contentUri, id)
                    val path = cursor.getString(dataIndex)

                    // Each fallback step is independent and silent: orientation is replaced from
                    // EXIF even if the size read later fails, and on failure width and height stay
                    // 0.
                    if ((width == 0 || height == 0)) {
                        try {
                            orientation = ImageExifUtils.getRotationDegrees(path)
                        } catch (_: Throwable) {
                        }

                        try {
                            // Raw stored dimensions are kept, because rotation is reported
                            // separately in orientation.
                            val imageSize = ImageExifUtils.getImageSize(path, reflectOrientation = false)
                            width = imageSize.x
                            height = imageSize.y
                        } catch (_: Throwable) {
                        }
                    }

                    Media(
                        id = id,
                        path = path,
                        displayName = name,
                        size = size,
                        width = width,
                        height = height,
                        mediaType = mediaType,
                        date = date,
                        duration = 0L,
                        orientation = orientation,
                        uri = content
                    )
                }

            } catch (t: Throwable) {
                null
            }
        }
    }

    /**
     * Same flow as createImageMedia, but it also reads duration and uses MediaMetadataRetriever
     * when sizes or orientation are missing.
     */
    suspend fun createVideoMedia(context: Context, uri: Uri): Media? {
        return withContext(SeDispatchers.ioDispatcher) {
            if (!(uri.path?.contains("/media/") == true || uri.toString().contains("/media/"))) {
                return@withContext null
            }
            val mediaType = MediaType.mediaTypeFrom(context.contentResolver.getType(uri))
            val contentUri = try {
                getContentUri(mediaType)
            } catch (e: Throwable) {
                coroutineContext.ensureActive()
                SEOneLogger.error(
                    "ContentResolverUtils.createVideoMedia",
                    "$uri\n${e.message}",
                    e,
                    report = true,
                )
                return@withContext null
            }

            try {
                context.contentResolver.query(
                    uri,
                    videoProjection,
                    null,
                    null,
                    null,
                )?.use { cursor: Cursor ->
                    if (cursor.count == 0) return@withContext null
                    cursor.moveToFirst()

                    val idIndex: Int = cursor.getColumnIndex(videoProjection[0])
                    val durationIndex: Int = cursor.getColumnIndex(videoProjection[1])
                    val widthIndex: Int = cursor.getColumnIndex(videoProjection[2])
                    val heightIndex: Int = cursor.getColumnIndex(videoProjection[3])
                    val nameIndex: Int = cursor.getColumnIndex(videoProjection[4])
                    val sizeIndex: Int = cursor.getColumnIndex(videoProjection[5])
                    val dataIndex: Int = cursor.getColumnIndex(videoProjection[6])

                    val dateAddedIndex: Int = cursor.getColumnIndex(videoProjection[7])
                    val dateTakenIndex: Int = cursor.getColumnIndex(videoProjection[8])
                    val dateModifiedIndex: Int = cursor.getColumnIndex(videoProjection[9])

                    val id = cursor.getLong(idIndex)
                    // Duration is taken straight from MediaStore with no unit conversion.
                    val duration = cursor.getLong(durationIndex)

                    val date = Media.Date(
                        added = cursor.getLong(dateAddedIndex) * 1000,
                        taken = cursor.getLong(dateTakenIndex),
                        modified = cursor.getLong(dateModifiedIndex) * 1000
                    )

                    var width = cursor.getInt(widthIndex).coerceAtLeast(0)
                    var height = cursor.getInt(heightIndex).coerceAtLeast(0)
                    // Position 10 exists only on Q and later, so below Q orientation starts at 0
                    // and is always filled in by the retriever fallback.
                    var orientation = if (isQOrLater) {
                        cursor.getInt(cursor.getColumnIndex(videoProjection[10]))
                            .coerceAtLeast(0)
                    } else {
                        0
                    }

                    val name = cursor.getString(nameIndex)
                    val size = cursor.getLong(sizeIndex)
                    val content = ContentUris.withAppendedId(contentUri, id)
                    val path = cursor.getString(dataIndex)

                    // Below Q this block always runs; otherwise it runs only when a dimension is
                    // 0, and it then overwrites orientation, width and height.
                    if (width == 0 || height == 0 || !isQOrLater) {
                        val retriever = MediaMetadataRetriever()
                        try {
                            // If setDataSource throws, the cursor values are kept; if a later
                            // extraction throws, the fields already assigned keep their new
                            // values.
                            retriever.setDataSource(path)
                            // A rotation string such as "90" becomes 90, and a missing key gives
                            // 0.
                            orientation =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                                    ?.toInt() ?: 0
                            width =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                                    ?.toInt() ?: 0
                            height =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                                    ?.toInt() ?: 0
                        } catch (_: Throwable) {
                        }
                        // Release sits in its own try, so it runs whether extraction succeeded or
                        // failed.
                        try {
                            retriever.release()
                        } catch (_: Throwable) {
                        }
                    }

                    Media(
                        id = id,
                        path = path,
                        displayName = name,
                        size = size,
                        width = width,
                        height = height,
                        mediaType = mediaType,
                        date = date,
                        duration = duration,
                        orientation = orientation,
                        uri = content
                    )
                }
            } catch (t: Throwable) {
                // Any failure while querying or building a video Media ends in null, as for
                // images.
                null
            }
        }
    }

    /**
     * Maps the image and video media-type constants to their external collection Uris; any other
     * value throws UnsupportedOperationException, which both callers catch, log and turn into
     * null.
     */
    private fun getContentUri(mediaType: Int): Uri {
        return when (mediaType) {
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> throw UnsupportedOperationException("Only MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO is supported given $mediaType")
        }

    }
}
