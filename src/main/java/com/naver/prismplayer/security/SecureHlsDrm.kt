/*
 * Decrypts secure HLS data through KeyBoxCompat with a Base64-decoded key, and for downloaded
 * content reads entries from a zip archive opened at the download path. Reads, decryption and
 * release all run inside one synchronized block, which also guards a pool of reusable direct
 * buffers. An AtomicBoolean lets calls made after release return null without taking the lock.
 * Entries ending in .key are decrypted and returned as a byte stream, while other entries are
 * streamed straight from a pooled buffer. Both factory methods return null when no secure key is
 * given.
 */
package com.naver.prismplayer.security

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.utils.ByteSizes
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import zip.ZipArchive

/**
 * Decrypts secure HLS content with KeyBox and reads downloaded (file) content.
 *
 * Must be released after use.
 */
internal class SecureHlsDrm private constructor(
    context: Context,
    key: String,
    downloadPath: String? = null
) {
    companion object {
        /**
         * Create [SecureHlsDrm] object if this contents is secure contents.
         */
        fun create(context: Context, uri: Uri, secureKey: String?): SecureHlsDrm? {
            if (secureKey == null) return null

            // Only FILE content gets a download path, which is what makes the instance
            // file-backed.
            return if (MediaStreamProtocol.fromUri(uri) != MediaStreamProtocol.FILE) {
                SecureHlsDrm(context, secureKey)
            } else {
                SecureHlsDrm(context, secureKey, uri.toString())
            }
        }

        /**
         * Create [SecureHlsDrm] object and return [MediaStream2] for the secure HLS contents.
         */
        fun createForStream2(
            context: Context,
            stream: MediaStream,
            secureKey: String?
        ): Pair<SecureHlsDrm, MediaStream>? {
            if (secureKey == null) return null

            return if (MediaStreamProtocol.fromUri(stream.uri) != MediaStreamProtocol.FILE) {
                SecureHlsDrm(context, secureKey) to stream
            } else {
                val path = stream.uri.path ?: return null

                val drm = SecureHlsDrm(context, secureKey, path)

                val uri = Uri.parse("https:/" + path.replace(".zip", ".m3u8", true))
                val mediaStream = stream.copyWithTrack(uri = uri, protocol = MediaStreamProtocol.HLS)

                return drm to mediaStream
            }
        }
    }

    private val keyBox: KeyBoxCompat = KeyBoxCompat(context)
    private val keyBytes = Base64.decode(key, 0)
    private val released = AtomicBoolean(false)
    private val bufferPool = LinkedList<ByteBuffer>()
    /**
     * Default size of pooled buffers, raised when a larger buffer has to replace a pooled one.
     */
    private var bufferCapacity = ByteSizes.megabytesToBytes(3).toInt()
    private val fileBacked = (downloadPath != null)
    private val downloader: ZipArchive? =
        downloadPath?.let { ZipArchive.open(context, it) }

    val isFileBacked: Boolean
        get() = fileBacked

    /**
     * Locks on this instance, serialising all use of bufferPool, downloader and keyBox.
     */
    @Synchronized
    private fun <R> runLocked(block: () -> R): R {
        return block()
    }

    /**
     * Reuses a pooled buffer only if it is large enough; otherwise the whole pool is dropped and a
     * new direct buffer of the requested size is allocated.
     */
    private fun getByteBuffer(capacity: Int = bufferCapacity): ByteBuffer {
        return if (bufferPool.isEmpty()) {
            ByteBuffer.allocateDirect(capacity)
        } else {
            val buffer = bufferPool.poll()!!
            return if (buffer.capacity() < capacity) {
                bufferCapacity = capacity
                bufferPool.clear()
                ByteBuffer.allocateDirect(capacity)
            } else {
                buffer.position(0)
                buffer
            }
        }
    }

    /**
     * Decrypt data using KeyBox.
     */
    fun decrypt(data: ByteArray): ByteArray? {
        if (released.get()) return null

        return runLocked {
            // Checked again under the lock because release may have run after the first check.
            if (released.get()) return@runLocked null
            keyBox.decrypt(keyBytes, keyBytes.size.toLong(), data, data.size.toLong())
        }
    }

    /**
     * Reads the entry named by the last path segment of [uri] from the download session.
     * Returns null if this is not file-backed content or the entry cannot be read.
     *
     * `.key` entries are decrypted using KeyBox.
     */
    fun openStream(uri: Uri?): InputStream? {
        if (uri == null) return null
        if (!fileBacked) return null

        return runLocked {
            if (released.get()) return@runLocked null
            downloader?.let {
                var buffer = getByteBuffer()

                var r = downloader.readEntry(uri.lastPathSegment, buffer)
                if (r < 0) {
                    // -r: required buffer size
                    val required = -r

                    // retry with resized buffer only in case of the below condition
                    if (required > buffer.capacity() && required < ByteSizes.megabytesToBytes(10)) {
                        buffer = getByteBuffer(required.toInt() + 1024)
                        r = downloader.readEntry(uri.lastPathSegment, buffer)
                    }
                    if (r < 0) return@runLocked null
                }

                if (uri.lastPathSegment?.endsWith(".key") == true) {
                    val result = ByteArray(r.toInt())
                    buffer[result, 0, result.size]

                    val decryptedKey = keyBox.decrypt(keyBytes, keyBytes.size.toLong(), result, r)
                                       ?: return@let null

                    // The buffer is free again once its bytes have been copied out.
                    bufferPool.add(buffer)

                    ByteArrayInputStream(decryptedKey)
                } else {
                    // The buffer is handed to the stream, and the callback puts it back into the
                    // pool under the same lock.
                    ByteBufferInputStream(buffer, r.toInt()) {
                        runLocked { bufferPool.add(it) }
                    }
                }
            }
        }
    }

    fun release() {
        // getAndSet lets only the first call close the archive and release the key box.
        if (!released.getAndSet(true)) {
            runLocked {
                bufferPool.clear()
                downloader?.close()
                keyBox.release()
            }
        }
    }
}
