package com.navercorp.vtech.filtergraph;

/**
 * Extends AutoCloseable, so frames can be used in try-with-resources.
 */
public interface MediaFrame extends AutoCloseable {
    /**
     * 미디어 프레임의 타임스탬프를 반환합니다.
     *
     * @return 미디어 프레임의 타임스탬프.
     */
    long getTimestamp();

    enum MediaType2 {
        VIDEO,
        AUDIO,
        UNKNOWN
    }

    Object getData();
}
