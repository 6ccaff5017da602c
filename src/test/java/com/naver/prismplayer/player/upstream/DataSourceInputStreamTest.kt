/*
 * Checks that DataSourceInputStream, wrapped around an opened ByteArrayDataSource with its total
 * length, returns bytes as unsigned values. It also checks that available() drops as bytes are
 * read or skipped, and that read() gives -1 once that length is used up.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataSourceInputStreamTest {
    @Test
    fun readsUnsignedBytesAndCountsDownAvailableUntilEndOfStream() {
        val data = byteArrayOf(0xFF.toByte(), 0x01, 0x7F)
        val source = ByteArrayDataSource(data)
        // ByteArrayDataSource serves reads only after open, so it is opened before the stream
        // wraps it.
        source.open(DataSpec(Uri.parse("data://segment")))
        val input = DataSourceInputStream(source, data.size.toLong())

        // 0xFF is byte 255, not the end-of-stream -1.
        assertEquals(255, input.read())
        assertEquals(2, input.available())
        assertEquals(1L, input.skip(1))
        assertEquals(0x7F, input.read())
        // 3 bytes, minus 1 read, 1 skipped and 1 read, leaves 0, so the next read returns -1.
        assertEquals(0, input.available())
        assertEquals(-1, input.read())
    }
}
