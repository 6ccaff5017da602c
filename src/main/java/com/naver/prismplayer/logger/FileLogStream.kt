/*
 * Stores log entries in one file as records of a four-byte size from intToBytes followed by the
 * payload, either Crypto-encrypted bytes or UTF-8 text. write opens the file on first use and
 * buffers output; createReader flushes that buffer so ReaderImpl, which reopens the file by path,
 * sees every written record before parsing it.
 */
package com.naver.prismplayer.logger

import com.naver.prismplayer.security.Crypto
import com.naver.prismplayer.utils.bytesToInt
import com.naver.prismplayer.utils.closeQuietly
import com.naver.prismplayer.utils.intToBytes
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream

class FileLogStream(private val path: String, private val encrypted: Boolean = true) : LogStream {

    class ReaderImpl(
        size: Int,
        name: String,
        private val encrypted: Boolean
    ) : LogReader {
        private var closed = false

        /**
         * Parsed on the first read: a short prefix, a size outside 1..102400 or a truncated
         * payload stops parsing with the error logged, keeping entries already read; only the last
         * size entries are served.
         */
        private val logList: List<String> by lazy {
            val result = mutableListOf<String>()
            val sizeBytes = ByteArray(4)
            var buffer = ByteArray(1024 * 1) // 1kb
            val input = BufferedInputStream(FileInputStream(name))
            runCatching {
                while (true) {
                    val readSize = input.read(sizeBytes, 0, 4)
                    if (readSize < 0) {
                        break
                    }
                    if (readSize != 4) {
                        throw IllegalStateException("result must be 4! but $readSize")
                    }
                    val logSize = sizeBytes.bytesToInt()
                    if (logSize <= 0 || logSize > 1024 * 100) {
                        throw IllegalStateException("illegal size: $logSize")
                    }
                    // The 1 KB buffer grows to the largest record seen and is reused, so only its
                    // first logSize bytes belong to this record.
                    if (logSize > buffer.size) {
                        buffer = ByteArray(logSize)
                    }
                    input.read(buffer, 0, logSize).also { result ->
                        if (result != logSize) {
                            throw IllegalStateException("size mismatch! result=$result, size=$logSize")
                        }
                    }
                    val log = if (encrypted) {
                        Crypto.decryptBytes(buffer, length = logSize)
                            ?.toString(Charsets.UTF_8)
                    } else String(buffer, 0, logSize, Charsets.UTF_8)
                    // An entry whose decryption gives null is dropped without ending the parse.
                    if (log != null) {
                        result.add(log)
                    }
                }
            }.fold({
            }, {
                Logger2.log("error!: $it")
            })
            input.closeQuietly()
            result.takeLast(size)
        }

        private var readIndex = 0

        override fun close() {
            if (closed) {
                return
            }
            closed = true
        }

        override fun read(): String? {
            if (closed) {
                return null
            }
            return logList.getOrNull(readIndex++)
        }
    }

    private var output: OutputStream? = null

    /**
     * Any exception while flushing or building the reader yields null.
     */
    override fun createReader(size: Int): LogReader? {
        return runCatching {
            output?.flush()
            ReaderImpl(size, path, encrypted)
        }.getOrNull()
    }

    override fun write(log: String) {
        if (output == null) {
            Logger2.log("FileLogStream.create: `$path`")
            // FileOutputStream without append truncates an existing file, so writing after close
            // starts the file over.
            output = BufferedOutputStream(FileOutputStream(path))
        }
        output?.also { output ->
            if (encrypted) {
                // A null encryption result skips the entry, writing neither prefix nor payload.
                Crypto.encryptToBytes(log)?.apply {
                    output.write(intToBytes(size))
                    output.write(this)
                }
            } else {
                log.toByteArray().apply {
                    output.write(intToBytes(size))
                    output.write(this)
                }
            }
        }
    }

    override fun close() {
        output?.close()
        output = null
    }
}
