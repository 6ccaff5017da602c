package com.navercorp.vtech.filtergraph;

import java.nio.ByteBuffer;

/**
 * A media frame backed by a ByteBuffer, with its size reported separately.
 */
public interface ByteBufferMediaFrame extends MediaFrame {
    /**
     * 프레임 버퍼를 반환합니다.
     *
     * @return 프레임 버퍼
     */
    ByteBuffer getBuffer();

    /**
     * 프레임의 크기를 반환합니다.
     *
     * @return 프레임의 크기
     */
    int getSize();
}
