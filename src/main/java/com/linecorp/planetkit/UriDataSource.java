/*
 * Data source wrapping a fixed Uri that getUri returns, with a nested factory that just constructs
 * one.
 */
package com.linecorp.planetkit;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Data source backed by a {@link Uri}.
 */
public class UriDataSource extends DataSource2 {

    public final Uri uri;

    public UriDataSource(@NonNull Uri uri) {
        this.uri = uri;
    }

    @Override
    public final Uri getUri() {
        if (uri != null) {
            return uri;
        }
        return null;
    }

    /**
     * Factory.
     */
    public static final class Factory {

        /**
         * Equivalent to calling the constructor directly.
         */
        public static UriDataSource create(@NonNull Uri uri) {
            return new UriDataSource(uri);
        }
    }
}
