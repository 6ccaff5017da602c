/*
 * Builds MediaStore Files queries for API 30 and above, passing selection, sort and paging as a
 * query-argument Bundle rather than raw SQL clauses. Both queries start from the media type
 * selection and sort by the configured time column; the media query can also narrow to the current
 * bucket, and both add the excluded-formats clause last, so exclusion wins over any inclusion.
 */
package com.navercorp.fennonia.gallerypicker.loader

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations

@RequiresApi(Build.VERSION_CODES.R)
class RAndAboveGalleryLoader constructor(
    context: Context,
    configs: GalleryLoaderConfigurations
) : GalleryLoader(context, configs) {

    override fun getBucketsCursor(): Cursor? {
        var selection = mediaType.querySelection()
        // Wrapping the existing selection in parentheses keeps an OR inside it from escaping the
        // AND, e.g. "X" becomes "(X) AND <exclude clause>".
        if (configs.excludeFormats.isNotEmpty()) {
            selection = "($selection) AND ${configs.excludeFormats.toExcludeFormatsQuery()}"
        }
        // No limit or offset here, so every matching row comes back, ordered by timeColumn in the
        // configured direction.
        val queryArgs = bundleOf(
            ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(
                timeColumn
            ),
            ContentResolver.QUERY_ARG_SORT_DIRECTION to sortType.rAndAbove,
            ContentResolver.QUERY_ARG_SQL_SELECTION to selection,
        )
        return context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            bucketProjections.toTypedArray(),
            queryArgs,
            null
        )
    }

    override fun getMediaCursor(limit: Int, offset: Int): Cursor? {
        var selection = mediaType.querySelection()
        // With a bucket whose id is 42, "X" becomes "(X AND bucket_id = 42)"; with no bucket, rows
        // from every bucket match.
        bucket?.let {
            selection = "($selection AND bucket_id = ${it.id})"
        }
        // for some edge cases which user include and exclude some formats doesn't make sense
        // `exclude priority` is more important
        if (configs.excludeFormats.isNotEmpty()) {
            selection = "($selection) AND ${configs.excludeFormats.toExcludeFormatsQuery()}"
        }
        // Limit and offset page through one sorted, filtered result, so successive pages need the
        // same selection and sort to avoid skipped or repeated rows.
        val queryArgs = bundleOf(
            ContentResolver.QUERY_ARG_LIMIT to limit,
            ContentResolver.QUERY_ARG_OFFSET to offset,
            ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(
                timeColumn
            ),
            ContentResolver.QUERY_ARG_SORT_DIRECTION to sortType.rAndAbove,
            ContentResolver.QUERY_ARG_SQL_SELECTION to selection,
        )
        return context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            mediaProjections.toTypedArray(),
            queryArgs,
            null
        )
    }
}
