/*
 * Adapts a media3 DataSource into a java.io.InputStream. Every read overload funnels into the
 * three-argument read, which calls source.read and adds each returned count to bytesRead.
 * available() subtracts that running count from the caller-supplied totalLength. Nothing here
 * opens or closes the source, so its lifecycle is handled by the caller.
 */
package com.naver.prismplayer.player.upstream

import androidx.media3.datasource.DataSource
import java.io.IOException
import java.io.InputStream

class DataSourceInputStream(
    private val source: DataSource,
    val totalLength: Long
) : InputStream() {

    private var bytesRead = 0L
    private val singleByte = ByteArray(1)

    /**
     * Example: with totalLength 1000, after reading 400 bytes this gives 600; the Long difference
     * is narrowed to Int.
     */
    override fun available(): Int = (totalLength - bytesRead).toInt()

    @Throws(IOException::class)
    override fun read(): Int {
        val readBytes = read(singleByte)
        if (readBytes == -1) return -1
        // Masks to 0..255, so a data byte of 0xFF comes back as 255 and is not confused with the
        // end-of-stream value -1.
        return singleByte[0].toInt() and 0xFF
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        var skipBytes: Long = 0
        // Skips by reading one byte at a time, so skipping n bytes costs n single-byte reads; at
        // end of stream it stops early and returns the count actually skipped.
        for (i in 0 until n) {
            if (read() == -1) break
            skipBytes++
        }
        return skipBytes
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray): Int {
        return read(buffer, 0, buffer.size)
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val readBytes = source.read(buffer, offset, length)
        // -1 marks end of input and is not counted, so bytesRead stays equal to the bytes actually
        // delivered.
        if (readBytes != -1) bytesRead += readBytes
        return readBytes
    }

    override fun close() {
        // nothing to do
    }

    override fun mark(readlimit: Int) {
        // nothing to do
    }

    override fun markSupported(): Boolean = false

    override fun reset() {
        // nothing to do
    }
}
