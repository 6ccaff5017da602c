/*
 * Writes 16-bit samples as raw little-endian PCM to <directory>/<sessionId>.pcm on the IO
 * dispatcher, where open must come before write and close ends the session. Errors are only
 * logged, and write is skipped when no stream is open.
 */
package com.navercorp.android.fennonia.editor.utils

import com.navercorp.android.fennonia.commons.SeDispatchers
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.withContext
import debug.DebugLogger

class SEAudioWriterPCM(private val directory: String) {
    private var outputStream: FileOutputStream? = null

    private var filePath: String? = null

    suspend fun open(sessionId: String) {
        withContext(SeDispatchers.ioDispatcher) {
            val dir = File(directory)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // An existing file for the same session is truncated, since the stream is not opened
            // in append mode.
            filePath = "${dir}/${sessionId}.pcm"
            outputStream = runCatching {
                FileOutputStream(File(filePath!!))
            }.onFailure {
                DebugLogger.e(it)
            }.getOrNull()
        }
    }

    suspend fun write(data: ShortArray) {
        withContext(SeDispatchers.ioDispatcher) {
            val fos = outputStream ?: return@withContext
            runCatching {
                // Each sample takes two bytes, so 3 samples give a 6-byte buffer that the loop
                // fills exactly, and array() then holds only sample data.
                val bb = ByteBuffer.allocate(data.size * 2)
                bb.order(ByteOrder.LITTLE_ENDIAN)
                data.forEach(bb::putShort)
                bb.flip()
                fos.write(bb.array())
            }.onFailure {
                DebugLogger.e(it)
            }
        }
    }

    suspend fun close() {
        withContext(SeDispatchers.ioDispatcher) {
            runCatching {
                outputStream?.close()
            }.onFailure {
                DebugLogger.e(it)
            }
            // Clearing the stream makes later write calls do nothing until open is called again.
            filePath = null
            outputStream = null
        }
    }
}
