/*
 * Wraps another DataSource and, for responses whose URI and Content-Type pass the optional
 * predicates, reads the whole body at open, sets aside a leading UTF-8 byte order mark, runs the
 * text through the transformer chain and serves the result from memory. open resets per-request
 * state, decides whether to filter and reports the new length; read then serves the filtered
 * bytes, or bytes kept from a failed attempt followed by the rest of the upstream stream. When the
 * transformed length differs from Content-Length, getResponseHeaders returns a copy with that
 * header corrected.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.prismplayer.logger.Logger;
import androidx.media3.datasource.DataSource;
import com.naver.prismplayer.utils.Extensions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import androidx.media3.datasource.DataSpec;

public class TextInterceptDataSource extends DelegatingDataSource {

    public static final String TAG = "TextDataInterceptorData";

    @Nullable
    public final UriPredicate<Uri> uriFilter;

    @Nullable
    public final UriPredicate<String> contentTypeFilter;

    @Nullable
    public final List<PlaylistTransformer<String>> textFilters;

    /**
     * Per-open caches of the predicate results; null means not yet decided. Cleared by reset.
     */
    @Nullable
    public Boolean acceptsUriCache;

    @Nullable
    public Boolean acceptsContentTypeCache;

    public boolean filtered;

    /**
     * Holds the transformed body for the current open; when set, reads never reach upstream.
     */
    public InputStream filteredStream;

    /**
     * Bytes already pulled from upstream before a filtering attempt failed, replayed before
     * reading continues upstream.
     */
    public InputStream fallbackStream;

    /**
     * Set only when the body length changed; otherwise upstream headers are returned.
     */
    public Map<String, List<String>> responseHeaders;

    public TextInterceptDataSource(
            @Nullable DataSource dataSource,
            @Nullable UriPredicate<Uri> uriFilter,
            @Nullable UriPredicate<String> contentTypeFilter,
            @Nullable List<PlaylistTransformer<String>> textFilter) {
        super(dataSource);
        this.uriFilter = uriFilter;
        this.contentTypeFilter = contentTypeFilter;
        this.textFilters = textFilter;
    }

    /**
     * Runs at both open and close so a reused instance starts each request with no cached
     * decisions, header override or buffered bytes.
     */
    private void reset() throws IOException {
        acceptsContentTypeCache = null;
        acceptsUriCache = null;
        responseHeaders = null;
        filtered = false;

        if (filteredStream != null) {
            filteredStream.close();
            filteredStream = null;
        }

        if (fallbackStream != null) {
            fallbackStream.close();
            fallbackStream = null;
        }
    }

    private boolean hasTextFilters() {
        return textFilters != null && !textFilters.isEmpty();
    }


    /**
     * No URI predicate accepts everything. The cache is set to false before asking for the URI, so
     * a null URI is remembered as rejected.
     */
    public final boolean acceptsUri() {
        if (acceptsUriCache != null) {
            return acceptsUriCache;
        }

        if (uriFilter == null) {
            acceptsUriCache = true;
            return true;
        }

        acceptsUriCache = false;
        Uri uri = getUri();

        if (uri == null) {
            return false;
        }

        acceptsUriCache = uriFilter.accept(uri);
        return acceptsUriCache;
    }

    /**
     * Reads the upstream body to its end in 4096-byte chunks. It returns null on any failure;
     * whatever had been read by then becomes fallbackStream so read can replay it.
     */
    @Nullable
    public final InputStream prepareFilteredStream() {
        int read;
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int length = 0;
        boolean hasBom = false;

        try {
            while ((read = super.read(buffer, 0, buffer.length)) != -1) {
                int toOffset = 0;
                int toLength = read;

                // Only the first chunk, and only when more than three bytes arrived, is checked
                // for the mark. For a first chunk of 100 bytes starting with it, 97 bytes from
                // offset 3 are kept.
                if (length == 0 && toLength > 3 && hasUtf8Bom(buffer)) {
                    toLength -= 3;
                    toOffset = 3;
                    hasBom = true;
                }

                stream.write(buffer, toOffset, toLength);

                // Only the first chunk is checked; a rejection throws and leads to the fallback
                // path, leaving the rest of the body upstream.
                if (length == 0) {
                    if (!Extensions.isValidUtf8(buffer, toLength)) {
                        throw new Exception("NOT TEXT");
                    }
                }

                length += toLength;
            }

            //TODO: Charset check! we only deal 'UTF-8'
            byte[] dataBuffer = applyTextFilters(stream.toString("UTF-8"))
                    .getBytes(StandardCharsets.UTF_8);
            // The mark is restored so the served bytes begin as the upstream bytes did.
            if (hasBom) {
                dataBuffer = withBom(dataBuffer);
            }

            Map<String, List<String>> responseHeaders = super.getResponseHeaders();

            if (responseHeaders != null) {
                List<String> dataBufferLengthList = responseHeaders.get("Content-Length");
                int dataBufferLength = dataBuffer.length;

                // An absent, repeated or unparseable Content-Length falls back to the new length,
                // which means no override.
                if (dataBufferLengthList != null && dataBufferLengthList.size() == 1) {
                    try {
                        dataBufferLength = Integer.parseInt(dataBufferLengthList.get(0));
                    } catch (Exception ex1) {
                        Logger.warn(TAG, "prepare: ex1 = " + ex1, ex1);
                    }
                }

                if (dataBufferLength != dataBuffer.length) {
                    // Copied into a case-insensitive map skipping null keys, then Content-Length
                    // is replaced with the transformed size, e.g. 1200 upstream becoming 1180
                    // after filtering.
                    this.responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                    for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                        if (entry.getKey() != null) {
                            this.responseHeaders.put(entry.getKey(), entry.getValue());
                        }
                    }
                    List<String> dataBufferLengthFixedList = new ArrayList<>();
                    dataBufferLengthFixedList.add(Integer.toString(dataBuffer.length));
                    this.responseHeaders.put("Content-Length",
                            dataBufferLengthFixedList);
                    this.responseHeaders = Collections.unmodifiableMap(this.responseHeaders);
                }
            }

            return new ByteArrayInputStream(dataBuffer);
        } catch (Exception ex2) {
            // If the failure came after the whole body was read, the fallback holds all of it and
            // upstream has nothing left; if it came on the first chunk, the fallback holds that
            // chunk and read continues upstream after it.
            if (stream.size() > 0) {
                byte[] bytes = stream.toByteArray();
                if (hasBom) {
                    bytes = withBom(bytes);
                }
                fallbackStream = new ByteArrayInputStream(bytes);
            }
            Logger.warn(TAG, "prepare: ex2 = " + ex2, ex2);
        }

        return null;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        if (responseHeaders != null) {
            return responseHeaders;
        }
        return super.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        reset();
        super.close();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Clears state from a previous request before opening upstream.
        reset();
        long read = super.open(dataSpec);

        // Runs after super.open because the Content-Type check reads the upstream response
        // headers.
        if (hasTextFilters() && shouldFilter()) {
            filteredStream = prepareFilteredStream();

            if (filteredStream != null) {
                // The in-memory size becomes the reported length instead of the upstream one.
                return filteredStream.available();
            }
        }

        // Unfiltered, or filtering failed: the upstream length is reported even if fallback bytes
        // will be served first.
        return read;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Once a filtered body exists, it alone is served and returns -1 at its end.
        if (filteredStream != null) {
            return filteredStream.read(buffer, offset, readLength);
        }

        // Fallback bytes first, then the remaining upstream data.
        if (fallbackStream != null && fallbackStream.available() > 0) {
            return fallbackStream.read(buffer, offset, readLength);
        }

        return super.read(buffer, offset, readLength);
    }

    /**
     * Callers must pass at least three bytes; prepareFilteredStream only calls this with more than
     * three.
     */
    public final boolean hasUtf8Bom(byte[] buffer) {
        return buffer[0] == (byte) 0xEF && buffer[1] == (byte) 0xBB && buffer[2] == (byte) 0xBF;
    }

    /** The bytes with the UTF-8 byte order mark put back in front. */
    private static byte[] withBom(byte[] bytes) {
        byte[] bytesWithBom = new byte[bytes.length + 3];
        System.arraycopy(bytes, 0, bytesWithBom, 3, bytes.length);
        bytesWithBom[0] = (byte) 0xEF;
        bytesWithBom[1] = (byte) 0xBB;
        bytesWithBom[2] = (byte) 0xBF;
        return bytesWithBom;
    }

    /**
     * Runs the transformers in list order, each on the previous output; a null result is skipped
     * and the previous text carried on.
     */
    public String applyTextFilters(String text) {
        if (textFilters != null) {
            for (PlaylistTransformer<String> textFilter : textFilters) {
                String nextText = textFilter.transform(text);

                if (nextText != null) {
                    text = nextText;
                }
            }
        }

        return text;
    }

    public final boolean shouldFilter() {
        return acceptsUri() && acceptsContentType();
    }

    /**
     * The first Content-Type value the predicate accepts settles it; no predicate accepts all,
     * while missing headers or no Content-Type reject. The result is cached until reset.
     */
    public final boolean acceptsContentType() {
        if (acceptsContentTypeCache != null) {
            return acceptsContentTypeCache;
        }

        if (contentTypeFilter == null) {
            acceptsContentTypeCache = true;
            return true;
        }
        acceptsContentTypeCache = false;
        Map<String, List<String>> responseHeaders = super.getResponseHeaders();

        if (responseHeaders == null || responseHeaders.isEmpty()) {
            return false;
        }

        List<String> contentTypes = responseHeaders.get("Content-Type");

        if (contentTypes == null) {
            return false;
        }

        for (String contentType : contentTypes) {
            if (contentTypeFilter.accept(contentType)) {
                acceptsContentTypeCache = true;
                break;
            }
        }

        return acceptsContentTypeCache;
    }

    /**
     * Creates a TextInterceptDataSource around each source made by the wrapped factory, sharing
     * the same predicates and transformer list.
     */
    public static final class Factory extends DelegatingDataSource.WrappingDataSourceFactory {

        @Nullable
        public final UriPredicate<Uri> uriFilter;

        @Nullable
        public final UriPredicate<String> contentTypeFilter;

        @NonNull
        public final List<PlaylistTransformer<String>> textFilters;

        /**
         * Varargs forms wrap the array with Arrays.asList, a fixed-size view; the first two
         * constructors leave both predicates null, so every response is filtered.
         */
        public Factory(@NonNull DataSource.Factory dataSourceFactory, PlaylistTransformer<String>... transformers) {
            this(dataSourceFactory, Arrays.asList(transformers));
        }

        public Factory(@NonNull DataSource.Factory dataSourceFactory, List<PlaylistTransformer<String>> transformers) {
            this(dataSourceFactory, null, null, transformers);
        }

        public Factory(@NonNull DataSource.Factory dataSourceFactory,
                       UriPredicate<Uri> uriFilter,
                       UriPredicate<String> contentTypeFilter,
                       PlaylistTransformer<String>... transformers) {
            this(dataSourceFactory, uriFilter, contentTypeFilter, Arrays.asList(transformers));
        }

        public Factory(@NonNull DataSource.Factory dataSourceFactory,
                       UriPredicate<Uri> uriFilter,
                       UriPredicate<String> contentTypeFilter,
                       List<PlaylistTransformer<String>> transformers) {
            super(dataSourceFactory);
            this.uriFilter = uriFilter;
            this.contentTypeFilter = contentTypeFilter;
            this.textFilters = transformers;
        }

        @Override
        public DataSource wrapSource(DataSource dataSource) {
            return new TextInterceptDataSource(dataSource, uriFilter, contentTypeFilter, textFilters);
        }
    }
}
