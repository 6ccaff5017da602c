package com.navercorp.android.fennonia.editor.placesmap.executor;

/**
 * 장소 검색 Executor 설정값
 */
public final class PlacesExecutorConfig {

    /**
     * Debounce delay for place searches, in milliseconds.
     */
    public static final int DEBOUNCE_MILLIS = 500;
}
