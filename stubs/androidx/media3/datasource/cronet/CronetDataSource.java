/*
 * Stands in for media3's Cronet data source (androidx.media3:media3-datasource-cronet is not
 * served): the factory takes the settings the player gives it and makes plain HTTP data sources
 * (DefaultHttpDataSource) with them; the Cronet engine is kept but no native network stack runs.
 */
package androidx.media3.datasource.cronet;

import androidx.annotation.Nullable;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;
import java.util.Map;
import java.util.concurrent.Executor;
import org.chromium.net.CronetEngine;

public final class CronetDataSource {

    private CronetDataSource() {}

    public static final class Factory implements HttpDataSource.Factory {
        private final CronetEngine cronetEngine;
        private final Executor executor;
        private final DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();

        public Factory(CronetEngine cronetEngine, Executor executor) {
            this.cronetEngine = cronetEngine;
            this.executor = executor;
        }

        public Factory setConnectionTimeoutMs(int connectTimeoutMs) {
            httpFactory.setConnectTimeoutMs(connectTimeoutMs);
            return this;
        }

        public Factory setReadTimeoutMs(int readTimeoutMs) {
            httpFactory.setReadTimeoutMs(readTimeoutMs);
            return this;
        }

        /** Plain HTTP follows redirects within the same timeouts; nothing to reset. */
        public Factory setResetTimeoutOnRedirects(boolean resetTimeoutOnRedirects) {
            return this;
        }

        public Factory setUserAgent(@Nullable String userAgent) {
            httpFactory.setUserAgent(userAgent);
            return this;
        }

        public Factory setTransferListener(@Nullable TransferListener transferListener) {
            httpFactory.setTransferListener(transferListener);
            return this;
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            httpFactory.setDefaultRequestProperties(defaultRequestProperties);
            return this;
        }

        @Override
        public HttpDataSource createDataSource() {
            return httpFactory.createDataSource();
        }
    }
}
