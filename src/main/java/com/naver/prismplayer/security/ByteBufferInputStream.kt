package com.naver.prismplayer.security

import java.io.InputStream
import java.nio.ByteBuffer

/**
 * Reads the first [length] bytes of [buffer] (an entry [SecureHlsDrm] read from its download); the
 * buffer goes back to [onClose] once, when the stream is closed.
 */
internal class ByteBufferInputStream(
    private val buffer: ByteBuffer,
    private val length: Int,
    private val onClose: (ByteBuffer) -> Unit
) : InputStream() {
    private var position = 0
    private var closed = false

    override fun read(): Int = if (position < length) buffer.get(position++).toInt() and 0xff else -1

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        val count = minOf(len, length - position)
        if (count <= 0) return -1
        val view = buffer.duplicate()
        view.position(position)
        view.get(b, off, count)
        position += count
        return count
    }

    override fun available(): Int = length - position

    override fun close() {
        if (!closed) {
            closed = true
            onClose(buffer)
        }
    }
}
