/*
 * Allocates heap or direct NIO byte buffers with a chosen byte order, and exposes float views over
 * them.
 */
package com.navercorp.vtech.vodsdk.previewer

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

abstract class BufferFactory2 {
    companion object {
        private fun allocateBuffer(capacity: Int, direct: Boolean): ByteBuffer {
            if (!direct)
                return ByteBuffer.allocate(capacity)
            return ByteBuffer.allocateDirect(capacity)
        }

        fun createFloatBuffer(capacity: Int, direct: Boolean = true, order: ByteOrder = ByteOrder.nativeOrder()): FloatBuffer {
            // Capacity counts floats, so 8 floats need 32 bytes; the order is set on the byte
            // buffer before the float view is made, which then uses it.
            return allocateByteBuffer(capacity * 4, direct, order).asFloatBuffer()
        }

        fun allocateByteBuffer(capacity: Int, direct: Boolean, order: ByteOrder): ByteBuffer {
            return allocateBuffer(capacity, direct).order(order)
        }
    }
}
