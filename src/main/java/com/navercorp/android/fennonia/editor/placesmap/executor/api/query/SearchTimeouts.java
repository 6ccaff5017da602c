/*
 * Holds one shared search time limit of 2,000 milliseconds, two seconds.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.query;

public final class SearchTimeouts {
    public static final long timeoutMillis = 2_000L;
}
