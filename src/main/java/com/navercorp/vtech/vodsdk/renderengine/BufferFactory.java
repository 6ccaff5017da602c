package com.navercorp.vtech.vodsdk.renderengine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Direct, native-order buffers for vertex data handed to GL.
 */
public final class BufferFactory {
    private static final int SIZEOF_FLOAT = 4;

    private BufferFactory() {
    }

    /** An empty buffer for the given number of floats. */
    public static FloatBuffer createFloatBuffer(int count) {
        return ByteBuffer.allocateDirect(count * SIZEOF_FLOAT).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /** A buffer holding the given values, positioned at 0. */
    public static FloatBuffer createFloatBuffer(float[] values) {
        FloatBuffer buffer = createFloatBuffer(values.length);
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }
}
