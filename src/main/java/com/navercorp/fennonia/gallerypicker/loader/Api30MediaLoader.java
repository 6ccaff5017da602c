/*
 * Runs MediaStore queries through the Bundle form of ContentResolver.query. One query returns
 * bucket columns for every matching file. The other returns one page of media columns, narrowed to
 * the current bucket when one is set. Both start from the media type's selection, AND on an
 * exclusion clause when the configured extension set is not empty, and sort by the inherited sort
 * column and direction.
 */
package com.navercorp.fennonia.gallerypicker.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import androidx.core.os.BundleKt;

import app.media2.Bucket;

import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations;

import android.annotation.TargetApi;

import kotlin.Pair;

/**
 * TargetApi only tells lint that these calls are meant for API 30; it adds no version check at run
 * time.
 */
@TargetApi(30)
public final class Api30MediaLoader extends GalleryLoader {

    public Api30MediaLoader(@NonNull Context context,
                            @NonNull GalleryLoaderConfigurations configurations) {
        super(context, configurations);
    }

    @Override
    @Nullable
    public Cursor queryBucketCursor() {
        String queryExt = getMediaType().querySelection();
        if (!getConfigurations().getExtensionSet().isEmpty()) {
            // Wrapping keeps the type selection's own OR terms together: "a OR b" becomes "(a OR
            // b) AND exclusion", not "a OR (b AND exclusion)".
            queryExt = "(" + queryExt + ") AND " + buildExcludeQuery(getConfigurations().getExtensionSet());
        }

        Bundle queryArgs = BundleKt.bundleOf(
            new Pair<>(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{getSortColumn()}),
            new Pair<>(ContentResolver.QUERY_ARG_SORT_DIRECTION, getSortType().getRAndAbove()),
            new Pair<>(ContentResolver.QUERY_ARG_SQL_SELECTION, queryExt)
        );

        // The trailing null is the CancellationSignal, so this query cannot be cancelled; the
        // resolver's cursor is returned as is and may be null.
        return getContext().getContentResolver().query(MediaStore.Files.getContentUri("external"),
            getBucketColumns().toArray(new String[0]), queryArgs, null);
    }

    @Override
    @Nullable
    public Cursor queryMediaCursor(int limit, int offset) {
        String queryExt = getMediaType().querySelection();
        Bucket bucket = getBucket();
        if (bucket != null) {
            final Long bucketId = bucket.getBucketId();
            // The id is written into the SQL as text, so bucket 42 gives "(selection AND bucket_id
            // = 42)", which the extension clause below then wraps again.
            queryExt = "("+queryExt+" AND " + MediaColumns.BUCKET_ID+" = "+ bucketId+")";
        }

        if (!getConfigurations().getExtensionSet().isEmpty()) {
            String excludeQueryFormat = buildExcludeQuery(getConfigurations().getExtensionSet());
            queryExt = "(" + queryExt + ") AND " + excludeQueryFormat;
        }

        // LIMIT and OFFSET page through the sorted rows: limit 50 with offset 100 yields rows 101
        // to 150 of the filtered result.
        Bundle queryArgs = BundleKt.bundleOf(
            new Pair<>(ContentResolver.QUERY_ARG_LIMIT, limit),
            new Pair<>(ContentResolver.QUERY_ARG_OFFSET, offset),
            new Pair<>(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{getSortColumn()}),
            new Pair<>(ContentResolver.QUERY_ARG_SORT_DIRECTION, getSortType().getRAndAbove()),
            new Pair<>(ContentResolver.QUERY_ARG_SQL_SELECTION, queryExt)
        );

        return getContext().getContentResolver().query(MediaStore.Files.getContentUri("external"),
            getMediaColumns().toArray(new String[0]), queryArgs, null);
    }
}
