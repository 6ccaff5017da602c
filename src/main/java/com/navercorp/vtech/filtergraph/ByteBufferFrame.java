package com.navercorp.vtech.filtergraph;

/**
 * A byte-buffer frame that also reports width, height and stride.
 */
public abstract class ByteBufferFrame implements ByteBufferMediaFrame {
    /**
     * 프레임의 너비를 반환합니다.
     *
     * @return 프레임의 너비
     */
    public abstract int getWidth();

    /**
     * 프레임의 높이를 반환합니다.
     *
     * @return 프레임의 높이
     */
    public abstract int getHeight();

    /**
     * 프레임의 stride를 반환합니다.
     *
     * @return 프레임의 stride
     */
    public abstract int getStride();
}
