/*
 * Downloads a single URI into a local file over HTTP, resuming by appending to whatever part of
 * the file already exists. The DataSpec is fixed at construction from the file's current length.
 * download opens it, restarts from scratch on HTTP 416, streams bytes through an 8 KB buffer while
 * reporting progress, and checks an optional MD5 once the stream ends. cancel only sets a flag
 * that the read loop polls, so a cancelled download returns normally with a partial file, and
 * remove deletes the file.
 */
package com.naver.prismplayer.offline.downloader

import android.net.Uri
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.common.MediaItem
import androidx.media3.datasource.HttpDataSource
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.player.upstream.createDataSourceFactory
import com.naver.prismplayer.security.md5OfFile
import androidx.media3.datasource.DataSpec
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

internal class FileDownloader constructor(
    val uri: Uri,
    val outputFile: File,
    val md5Checksum: String? = null,
    val dataSourceFactory: HttpDataSource.Factory =
        createDataSourceFactory(),
    val requestHeaders: Map<String, String> = emptyMap()
) : Downloader {

    companion object {
        const val BUFFER_SIZE = 8_192
        private const val HTTP_RANGE_NOT_SATISFIABLE = 416
    }

    /**
     * Atomic so that a cancel from another thread is seen by the read loop.
     */
    private val cancelled = AtomicBoolean(false)

    // Resumes from the end of an already partially downloaded file.
    private val dataSpec: DataSpec = DataSpec.Builder()
        .setUri(uri)
        .setHttpRequestHeaders(requestHeaders)
        .apply {
            // The position is read once, when the object is built: an existing 1,000-byte file
            // makes the request start at byte 1,000.
            if (outputFile.exists()) {
                setPosition(outputFile.length())
            }
        }
        .build()

    /**
     * Used for reflective creation. The MediaItem URI wins over the meta URI, and the meta must
     * carry a file or the !! throws.
     */
    constructor(mediaItem: MediaItem, downloadMeta: DownloadMeta) : this(
        uri = mediaItem.localConfiguration?.uri ?: downloadMeta.uri,
        outputFile = downloadMeta.file!!,
        md5Checksum = downloadMeta.md5
    )

    @Throws(IOException::class)
    override fun download(listener: Downloader.ProgressListener?) {
        var total: Long
        var downloaded: Long
        var dataSource: HttpDataSource? = null
        try {
            dataSource = dataSourceFactory.createDataSource()
            val contentLength = resolveContentLength(dataSource)
            // open returns the remaining length, so the total adds the bytes on disk: 1,000 on
            // disk plus 4,000 remaining gives 5,000. An unknown length stays -1, and after a 416
            // restart the file was deleted, so it counts as 0.
            total = if (contentLength != -1L) outputFile.length() + contentLength else -1L
            if (!outputFile.exists()) {
                outputFile.parentFile?.mkdirs()
                outputFile.createNewFile()
            }
            downloaded = outputFile.length()
            // Append mode keeps the existing bytes, so the resumed range lands after them.
            BufferedOutputStream(FileOutputStream(outputFile, true), BUFFER_SIZE).use { bufferStream ->
                val data = ByteArray(BUFFER_SIZE)
                while (true) {
                    val read = dataSource.read(data, 0, data.size)
                    // Stops at end of stream or on cancel; a chunk that was read after cancel was
                    // set is dropped rather than written.
                    if (read <= 0 || cancelled.get()) {
                        break
                    }
                    downloaded += read
                    bufferStream.write(data, 0, read)
                    if (listener != null) {
                        notifyProgress(listener, total, downloaded)
                    }
                }
                bufferStream.flush()
            }
            // Skipped on cancel since the file is incomplete. On a mismatch the file is deleted,
            // so a retry starts from zero.
            if (!cancelled.get() && !md5Checksum.isNullOrEmpty()) {
                if (md5Checksum != outputFile.md5OfFile()) {
                    outputFile.delete()
                    throw IOException("MD5 checksum mismatch.")
                }
            }
        } catch (e: Throwable) {
            var throwable = e
            // Other exceptions are wrapped in IOException to match the declared contract, while
            // IOException, interruption, cancellation and Errors pass through unchanged.
            if (throwable is Exception &&
                throwable !is IOException &&
                throwable !is InterruptedException &&
                throwable !is CancellationException
            ) {
                throwable = IOException(throwable)
            }
            throw throwable
        } finally {
            // Close failures are swallowed so they cannot replace the outcome of the download
            // itself.
            runCatching { dataSource?.close() }
        }
    }

    override fun cancel() {
        cancelled.set(true)
    }

    override fun remove() {
        outputFile.delete()
    }

    private fun notifyProgress(listener: Downloader.ProgressListener, contentLength: Long, bytesDownloaded: Long) {
        // For example, 2,500 of 5,000 bytes gives 50.0. An unknown total reports -1, and a zero
        // total reports 0 rather than dividing by zero.
        listener.onProgress(
            contentLength,
            bytesDownloaded,
            when (contentLength) {
                -1L -> -1.0f
                0L -> 0f
                else -> (bytesDownloaded * 100f) / contentLength
            }
        )
    }

    private fun resolveContentLength(dataSource: HttpDataSource): Long {
        try {
            return dataSource.open(dataSpec)
        } catch (e: HttpDataSource.InvalidResponseCodeException) {
            // Only 416, meaning the stored position is at or past the end of the resource,
            // triggers the restart; other status codes propagate.
            if (e.responseCode != HTTP_RANGE_NOT_SATISFIABLE) {
                throw e
            }
        }
        // The requested range lies past the end: restart from scratch.
        outputFile.delete()
        // Position 0 with an unset length asks for the whole resource again on the same data
        // source, after the stale file was removed.
        val updateDataSpec = dataSpec.buildUpon()
            .setPosition(0L)
            .setLength(-1L)
            .build()
        return dataSource.open(updateDataSpec)
    }

    private fun isRangeNotSatisfiable(error: Throwable?): Boolean =
        error is HttpDataSource.InvalidResponseCodeException && error.responseCode == HTTP_RANGE_NOT_SATISFIABLE
}
