/*
 * Wraps the java.util.zip Deflater and Inflater to compress and restore whole byte arrays in
 * memory. Output is drained through a 4 KB buffer, and end() releases the native resources once
 * the work is done.
 */
package ui

import java.io.ByteArrayOutputStream
import java.util.zip.Deflater
import java.util.zip.Inflater

object Compressor {
    fun compress(data: ByteArray): ByteArray {
        val deflater = Deflater()
        deflater.setInput(data)
        val outputStream = ByteArrayOutputStream(data.size)

        // finish() must come before the loop so that deflate flushes all of the input and
        // finished() eventually turns true.
        deflater.finish()
        val buffer = ByteArray(1024 * 4)
        while (!deflater.finished()) {
            val byteCount = deflater.deflate(buffer)
            outputStream.write(buffer, 0, byteCount)
        }
        outputStream.close()
        deflater.end()

        return outputStream.toByteArray()
    }

    fun decompress(data: ByteArray): ByteArray {
        val inflater = Inflater()
        inflater.setInput(data)

        val outputStream = ByteArrayOutputStream(data.size)
        val buffer = ByteArray(1024 * 4)
        while (!inflater.finished()) {
            val byteCount = inflater.inflate(buffer)
            // Stops when no progress is possible, so truncated input or data needing a preset
            // dictionary returns whatever was inflated so far instead of looping forever.
            if (byteCount == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
            outputStream.write(buffer, 0, byteCount)
        }
        outputStream.close()
        inflater.end()

        return outputStream.toByteArray()
    }
}
