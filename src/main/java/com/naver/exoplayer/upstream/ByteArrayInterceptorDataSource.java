/*
 * Wraps a media3 DataSource and, for URIs that pass the filter, replaces the response with text
 * built in memory. The resolver maps the URI to a string, the transformers rewrite it, and the
 * UTF-8 bytes are served through a ByteArrayDataSource with a generated Content-Length header,
 * plus Content-Type for m3u8 paths. open chooses between the in-memory source and the wrapped one,
 * and getUri, read, getResponseHeaders and close follow that choice through the shared fields. The
 * nested factory wraps each source its inner factory creates.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ByteArrayInterceptorDataSource extends DelegatingDataSource {
    @Nullable
    public final UriPredicate<Uri> filter;
    @Nullable
    public final ValueMapper<Uri, String> resolver;
    @Nullable
    public final List<PlaylistTransformer<String>> transformers;
    /**
     * Set by open when interception succeeds. read and close use it in place of the wrapped
     * source, and close clears it.
     */
    @Nullable
    public ByteArrayDataSource interceptedSource;
    /**
     * Recorded only by an intercepted open; getUri tests it with shouldIntercept.
     */
    @Nullable
    public Uri interceptedUri;
    /**
     * Generated headers for the intercepted response; while null, getResponseHeaders defers to the
     * wrapped source.
     */
    @Nullable
    public Map<String, List<String>> responseHeaders;

    public ByteArrayInterceptorDataSource(DataSource dataSource, @Nullable UriPredicate<Uri> filter, @Nullable ValueMapper<Uri, String> resolver, @Nullable List<PlaylistTransformer<String>> transformers) {
        super(dataSource);
        this.resolver = resolver;
        this.filter = filter;
        this.transformers = transformers;
    }

    public final boolean shouldIntercept(Uri uri) {
        // A null filter matches every URI, so a source built without a filter intercepts them all.
        return matchesFilter(uri) && hasTransformers();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        if (responseHeaders != null) {
            return responseHeaders;
        }
        return super.getResponseHeaders();
    }

    @Override
    @Nullable
    public Uri getUri() {
        // interceptedUri is null unless an intercepted open succeeded, and matchesFilter rejects
        // null, so other requests report the wrapped source's URI.
        if (!shouldIntercept(interceptedUri) || interceptedSource == null) {
            return super.getUri();
        }
        return interceptedSource.getUri();
    }

    @Override
    public void close() throws IOException {
        // reset runs first, so headers and the recorded URI are cleared even if closing throws.
        // Only one source is closed: the in-memory one if present, otherwise the wrapped one.
        reset();
        if (interceptedSource != null) {
            interceptedSource.close();
            interceptedSource = null;
        } else {
            super.close();
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Clearing first matters because createInterceptedSource builds headers only when
        // responseHeaders is null; otherwise the previous request's headers would be reused.
        reset();
        final Uri requestUri = dataSpec.uri;
        if (shouldIntercept(requestUri)) {
            interceptedSource = createInterceptedSource(requestUri);
            // If no text comes back, or mapping throws, the request falls through to the wrapped
            // source.
            if (interceptedSource != null) {
                interceptedUri = dataSpec.uri;
                return interceptedSource.open(dataSpec);
            }
        }
        return super.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (interceptedSource != null) {
            return interceptedSource.read(buffer, offset, length);
        }
        return super.read(buffer, offset, length);
    }

    public final boolean hasTransformers() {
        // The resolver is required too, since it supplies the text the transformers receive.
        return transformers != null && !transformers.isEmpty() && resolver != null;
    }

    public final String transform(String input) {
        if (transformers == null) {
            return null;
        }
        if (!hasTransformers()) {
            return null;
        }
        // Transformers are tried in list order and the first non-null result wins. For example,
        // with [a, b] where a returns null, b's output is used.
        for (PlaylistTransformer<String> transformer : transformers) {
            String result = transformer.transform(input);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public final boolean matchesFilter(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (filter == null) {
            return true;
        }
        return filter.accept(uri);
    }

    // Serves the first non-null transformed text from memory; null falls back to the wrapped source.
    public final ByteArrayDataSource createInterceptedSource(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (resolver == null) {
            return null;
        }
        try {
            String input = transform(resolver.map(uri));
            if (input == null) {
                return null;
            }
            // Content-Length counts UTF-8 bytes, not characters: "é" is one char but two bytes,
            // giving a header value of 2.
            final byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
            if (responseHeaders == null) {
                // Case-insensitive keys make "content-length" and "Content-Length" look up the
                // same entry.
                responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                responseHeaders.put("Content-Length", new ArrayList<String>() {
                    {
                        add(Integer.toString(bytes.length));
                    }
                });
                // The encoded path excludes the query, and lowercasing lets "/a/index.M3U8" match.
                if (uri.getEncodedPath() != null && uri.getEncodedPath().toLowerCase().endsWith("m3u8")) {
                    responseHeaders.put("Content-Type", new ArrayList<String>() {
                        {
                            add("application/x-mpegURL");
                        }
                    });
                }
                // The map is made read-only before getResponseHeaders exposes it.
                responseHeaders = Collections.unmodifiableMap(responseHeaders);
            }
            return new ByteArrayDataSource(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * interceptedSource is left alone here; close is what closes and clears it.
     */
    public final void reset() {
        interceptedUri = null;
        responseHeaders = null;
    }

    /**
     * The constructors without a predicate pass a null filter, so their sources intercept every URI;
     * varargs arrays become fixed-size lists.
     */
    public static final class InterceptingFactory extends WrappingDataSourceFactory {
        public final UriPredicate<Uri> filter;
        public final ValueMapper<Uri, String> resolver;
        public final List<PlaylistTransformer<String>> transformers;

        public InterceptingFactory(DataSource.Factory dataSourceFactory, ValueMapper<Uri, String> resolver, PlaylistTransformer<String>... playlistTransformers) {
            this(dataSourceFactory, null, resolver, Arrays.asList(playlistTransformers));
        }

        public InterceptingFactory(DataSource.Factory dataSourceFactory, ValueMapper<Uri, String> resolver, List<PlaylistTransformer<String>> playlistTransformers) {
            this(dataSourceFactory, null, resolver, playlistTransformers);
        }

        public InterceptingFactory(DataSource.Factory dataSourceFactory, UriPredicate<Uri> uriPredicate, ValueMapper<Uri, String> resolver, PlaylistTransformer<String>... playlistTransformers) {
            this(dataSourceFactory, uriPredicate, resolver, Arrays.asList(playlistTransformers));
        }

        public InterceptingFactory(DataSource.Factory dataSourceFactory, UriPredicate<Uri> uriPredicate, ValueMapper<Uri, String> resolver, List<PlaylistTransformer<String>> list) {
            super(dataSourceFactory);
            this.filter = uriPredicate;
            this.resolver = resolver;
            this.transformers = list;
        }

        @Override
        public DataSource wrapSource(DataSource dataSource) {
            // Every created source shares this factory's filter, resolver and transformer list.
            return new ByteArrayInterceptorDataSource(dataSource, this.filter, this.resolver, this.transformers);
        }
    }
}
