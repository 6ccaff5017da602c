/*
 * Writes size bytes, starting at a buffer's current position, to a file. Heap buffers go through
 * java.nio.file and direct buffers go through native code, using one shared instance that is
 * created lazily.
 */
package com.linecorp.planetkit.internal.util

import android.os.Build

import com.linecorp.planetkit.PlanetKitLogger

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Paths

internal class WriteBufferToFile {
    external fun nWriteDirectBuffer(filePath: String?, buffer: Any?, size: Int)

    fun writeBuffer(filePath: String, buffer: ByteBuffer, size: Int) {
        if (buffer.hasArray()) {
            // Files and Paths need API 26, so below that level a heap buffer is not written at
            // all.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The copy starts at arrayOffset plus position, so offset 4, position 10 and size
                // 6 copy array bytes 14 to 19. The buffer's position is left unchanged.
                val bytes = buffer.array().copyOfRange(buffer.arrayOffset() + buffer.position(), buffer.arrayOffset() + buffer.position() + size)
                try {
                    Files.write(Paths.get(filePath), bytes)
                    PlanetKitLogger.verboseInternal("WriteBufferToFile", this, "Written array ${buffer.remaining()} : $filePath")
                }catch (e: IOException) {
                    PlanetKitLogger.verboseInternal("WriteBufferToFile", this, "Written Error ${buffer.remaining()} : $filePath")
                    e.printStackTrace()
                }
            }
        }else {
            // Direct buffers have no backing array, so native code writes them
            nWriteDirectBuffer(filePath, buffer, size)
            PlanetKitLogger.verboseInternal("WriteBufferToFile", this, "Written DirectBuffer $size : $filePath")
        }
    }

    companion object {
        private var instance: WriteBufferToFile? = null

        fun getInstance(): WriteBufferToFile {
            // The first call creates the instance, and the recheck inside synchronized stops two
            // racing threads from each creating one.
            return instance ?: synchronized(this) { instance ?: WriteBufferToFile().also { instance = it } }
        }
    }
}
