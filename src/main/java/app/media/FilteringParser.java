/*
 * Wraps another manifest parser and, after it parses, narrows the result to a list of stream keys
 * by returning the manifest's copy restricted to those keys. A null or empty key list returns the
 * parsed manifest unchanged.
 */
package app.media;

import android.net.Uri;

import androidx.media3.common.StreamKey;
import androidx.media3.exoplayer.offline.FilterableManifest;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@UnstableApi
public final class FilteringParser<T extends FilterableManifest<T>>
        implements ParsingLoadable.Parser<T> {

    public final ParsingLoadable.Parser<? extends T> parser;
    @Nullable
    public final List<StreamKey> streamKeys;

    public FilteringParser(ParsingLoadable.Parser<? extends T> parser, @Nullable List<StreamKey> streamKeys) {
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    @Override
    public T parse(Uri uri, InputStream inputStream) throws IOException {
        T t = this.parser.parse(uri, inputStream);
        // Null and empty lists are treated alike, so an empty list keeps every stream instead of
        // none.
        return this.streamKeys != null && !this.streamKeys.isEmpty() ? t.copy(this.streamKeys) : t;
    }
}
