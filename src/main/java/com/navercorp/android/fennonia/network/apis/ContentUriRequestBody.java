/*
 * Streams the content behind a content Uri as an OkHttp request body, reading it through a
 * ContentResolver. contentLength asks the provider for its "_size" column and falls back to -1,
 * which OkHttp treats as an unknown length. contentType parses the optional media type string.
 * writeTo opens a new stream on each call, copies all of it into the sink and closes it afterward.
 */
package com.navercorp.android.fennonia.network.apis;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import kotlin.io.CloseableKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

public final class ContentUriRequestBody extends RequestBody
{
    @Nullable
    public final String mediaType;
    @NonNull
    public final ContentResolver resolver;
    @NonNull
    public final Uri uri;
    
    public ContentUriRequestBody(@Nullable final String mediaType, @NonNull final ContentResolver resolver, @NonNull final Uri uri) {
        this.mediaType = mediaType;
        this.resolver = resolver;
        this.uri = uri;
    }
    
    @Override
    public long contentLength() {
        // A null cursor means the provider returned no row data, so the length is reported as
        // unknown.
        final Cursor query = this.resolver.query(this.uri, null, null, null, null);
        if (query != null) {
            Long size;
            // any failure while reading the size column means the length is unknown
            try {
                query.moveToFirst();
                // getColumnIndex returns -1 when the column is absent, so a provider without
                // "_size" yields null here and the method returns -1.
                final int index = query.getColumnIndex("_size");
                size = (index > -1) ? Long.valueOf(query.getLong(index)) : null;
            }
            catch (Throwable t) {
                size = null;
            }
            // The cursor is closed on both the success and failure paths before the size is
            // returned.
            CloseableKt.closeFinally(query, null);
            if (size != null) {
                return size;
            }
            return -1L;
        }
        return -1L;
    }
    
    @Override
    @Nullable
    public MediaType contentType() {
        final String mediaType = this.mediaType;
        MediaType parse;
        if (mediaType != null) {
            // MediaType.parse returns null for a malformed string, so the content type can be null
            // even when mediaType is set.
            parse = MediaType.parse(mediaType);
        }
        else {
            parse = null;
        }
        return parse;
    }
    
    @Override
    public void writeTo(@NonNull final BufferedSink bufferedSink) throws IOException {
        final InputStream inputStream = this.resolver.openInputStream(this.uri);
        // When the resolver gives no stream, nothing is written and the body goes out empty.
        if (inputStream != null) {
            try {
                bufferedSink.writeAll(Okio.source(inputStream));
            }
            catch (Throwable t) {
                // The failure is rethrown after the stream is closed; passing it as the cause to
                // closeFinally attaches any close error to it instead of hiding it.
                try {
                    throw t;
                }
                finally {
                    CloseableKt.closeFinally(inputStream, t);
                }
            }
            CloseableKt.closeFinally(inputStream, null);
        }
    }
}
