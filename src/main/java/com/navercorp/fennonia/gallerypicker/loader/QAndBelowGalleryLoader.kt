/*
 * Queries MediaStore's external files table with selection strings built from the media-type
 * filter, an optional bucket restriction and an extension-exclusion clause, and returns raw
 * cursors for buckets and for pages of media. Paging works by appending "limit … offset …" to the
 * sort-order string. Rows are read by the base class, and video rows are then given rotation,
 * width and height taken from the file itself with MediaMetadataRetriever on the IO dispatcher.
 */
package com.navercorp.fennonia.gallerypicker.loader

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import kotlinx.coroutines.withContext

/**
 * Android Q 이하의 미디어를 불러오는 로더 클래스입니다.
 *
 * @param configurations 로더 동작 설정 값 [GalleryLoaderConfigurations]
 */
internal class QAndBelowGalleryLoader(
    context: Context,
    configurations: GalleryLoaderConfigurations,
) : GalleryLoader(
    context = context,
    configurations = configurations,
) {

    override fun queryBucketCursor(): Cursor? {
        var selection = mediaType.querySelection()

        if (configurations.extensionSet.isNotEmpty()) {
            // The clause is added only when extensions are configured, and the existing selection
            // is wrapped in parentheses so that an OR inside it cannot bind with the new AND.
            selection = "($selection) AND ${buildExcludeQuery(configurations.extensionSet)}"
        }

        val sortByValue = "$sortColumn ${sortType.qAndBelow}"

        return context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            bucketColumns.toTypedArray(),
            selection,
            null,
            sortByValue,
        )
    }

    override suspend fun readMedia(cursor: Cursor): Media = withContext(SeDispatchers.ioDispatcher) {
        val media = super.readMedia(cursor)

        if (!media.isVideo()) {
            // Non-video media are returned exactly as the base class read them.
            return@withContext media
        }

        var orientation = media.orientation
        var mediaWidth = media.width
        var mediaHeight = media.height

        // Any exception from reading the file is swallowed, so each value keeps whatever was
        // assigned before the failure. For example, if the width parses but the height throws, the
        // copy gets the new width and the base-class height.
        runCatching {
            val mediaMetadataRetriever = MediaMetadataRetriever()

            try {
                // A null path is passed as an empty string, and any exception this raises is
                // caught by the enclosing runCatching.
                mediaMetadataRetriever.setDataSource(media.path ?: "")
                // A missing key becomes 0 instead of keeping the value the base class read.
                orientation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
                mediaWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                mediaHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            } finally {
                // The retriever is released even when extraction throws, before runCatching
                // discards the error.
                mediaMetadataRetriever.release()
            }
        }

        return@withContext media.copy(
            orientation = orientation,
            width = mediaWidth,
            height = mediaHeight,
        )
    }

    override fun queryMediaCursor(
        limit: Int,
        offset: Int,
    ): Cursor? {
        var selection = mediaType.querySelection()

        bucket?.let {
            // The bucket condition is joined inside parentheses so that it filters together with
            // the media-type selection.
            selection = "($selection AND ${MediaStore.Files.FileColumns.BUCKET_ID} = ${it.getBucketId()})"
        }
        if (configurations.extensionSet.isNotEmpty()) {
            selection = "($selection) AND ${buildExcludeQuery(configurations.extensionSet)}"
        }

        // For example, limit 50 with offset 100 appends "limit 50 offset 100", which returns rows
        // 101 to 150 in sort order.
        val sortByValue = "$sortColumn ${sortType.qAndBelow} limit $limit offset $offset"

        return context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            mediaColumns.toTypedArray(),
            selection,
            null,
            sortByValue,
        )
    }
}
