/*
 * Reports each open, read and close of a wrapped DataSource to a Listener and passes results
 * through unchanged. open calls onOpening before delegating, then either onOpened with the length
 * and headers, or onError before rethrowing. read reports the requested and actual counts, and
 * close reports the URI captured beforehand. With a null listener every call is a plain
 * pass-through. The nested factory gives each created source the same listener.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ListeningDataSource extends DelegatingDataSource {
    public final ListeningDataSource.Listener listener;

    public interface Listener {
        void onClose(Uri uri);

        void onError(IOException e);

        void onOpened(DataSpec dataSpec, long contentLength, Map<String, List<String>> headers);

        void onOpening(DataSpec dataSpec);

        void onRead(byte[] buffer, int offset, int length, int read);
    }

    public static class ListeningDataSourceFactory extends DelegatingDataSource.WrappingDataSourceFactory {
        public final ListeningDataSource.Listener listener;

        public ListeningDataSourceFactory(DataSource.Factory dataSourceFactory, ListeningDataSource.Listener listener) {
            super(dataSourceFactory);
            this.listener = listener;
        }

        @Override
        public DataSource wrapSource(DataSource dataSource) {
            return new ListeningDataSource(dataSource, this.listener);
        }
    }

    public ListeningDataSource(DataSource dataSource, ListeningDataSource.Listener listener) {
        super(dataSource);
        this.listener = listener;
    }

    @Override
    public void close() throws IOException {
        // The URI is read before closing because media3 sources report no URI once closed; if
        // close throws, onClose is skipped.
        Uri uri = getUri();
        super.close();
        if (listener != null) {
            listener.onClose(uri);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        if (listener != null) {
            listener.onOpening(dataSpec);
        }
        try {
            long contentLength = super.open(dataSpec);
            if (listener != null) {
                listener.onOpened(dataSpec, contentLength, getResponseHeaders());
            }
            return contentLength;
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e);
            }
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // A throwing read skips onRead and, unlike open, reports no onError. read may be
        // C.RESULT_END_OF_INPUT (-1) at the end of input.
        int read = super.read(buffer, offset, length);
        if (listener != null) {
            listener.onRead(buffer, offset, length, read);
        }
        return read;
    }
}
