/*
 * Forwards every DataSource call unchanged to a wrapped delegate, so subclasses override only the
 * calls they change. Two abstract factories build on it. One creates a single source from an inner
 * factory and passes it to wrapSource. The other creates one source from each of several factories
 * and passes the list to wrapSources.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.media3.datasource.DataSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DelegatingDataSource implements DataSource {
    public final DataSource delegate;

    public DelegatingDataSource(DataSource dataSource) {
        this.delegate = dataSource;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return delegate.getResponseHeaders();
    }

    @Override
    @Nullable
    public Uri getUri() {
        return delegate.getUri();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return delegate.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return delegate.read(buffer, offset, length);
    }

    @Override
    public void addTransferListener(TransferListener listener) {
        delegate.addTransferListener(listener);
    }

    /**
     * Returns null when the factory list is null. Sources are listed in factory order, and null
     * results from member factories are kept in the list.
     */
    public static abstract class CompositeDataSourceFactory implements DataSource.Factory {
        public final List<DataSource.Factory> factories;

        public CompositeDataSourceFactory(List<DataSource.Factory> factories) {
            this.factories = factories;
        }

        @Override
        public final DataSource createDataSource() {
            if (factories == null) {
                return null;
            }
            List<DataSource> dataSources = new ArrayList<>();
            for (DataSource.Factory factory : factories) {
                dataSources.add(factory.createDataSource());
            }
            return wrapSources(dataSources);
        }

        public abstract DataSource wrapSources(@NonNull List<DataSource> list);
    }

    public static abstract class WrappingDataSourceFactory implements DataSource.Factory {
        public final DataSource.Factory factory;

        public WrappingDataSourceFactory(DataSource.Factory dataSourceFactory) {
            this.factory = dataSourceFactory;
        }

        @Override
        public final DataSource createDataSource() {
            // A null inner factory or a null created source short-circuits to null, so wrapSource
            // always receives a non-null source.
            if (factory == null) {
                return null;
            }
            DataSource dataSource = factory.createDataSource();
            if (dataSource == null) {
                return null;
            }
            return wrapSource(dataSource);
        }

        public abstract DataSource wrapSource(DataSource dataSource);
    }
}
