/*
 * Tries each wrapped DownloaderFactory in iteration order and returns the first downloader that is
 * neither null nor a FailedDownloader. Thrown exceptions and FailedDownloader errors are
 * remembered, and the last one seen comes back inside a FailedDownloader.
 */
package com.naver.prismplayer.offline.downloader

import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.DownloaderFactory
import androidx.media3.exoplayer.offline.DownloadRequest

class CompositeDownloaderFactory(private val factories: Iterable<DownloaderFactory>) :
    DownloaderFactory {

    override fun createDownloader(request: DownloadRequest): Downloader {
        lateinit var throwable: Throwable
        for (factory in factories) {
            val downloader: Downloader? = try {
                factory.createDownloader(request)
            } catch (e: Throwable) {
                throwable = e
                null
            }

            // A FailedDownloader counts as a miss, so its error replaces any earlier one and the
            // next factory still gets a chance.
            if (downloader is FailedDownloader) {
                throwable = downloader.error
            } else if (
                downloader != null
            ) {
                return downloader
            }
        }
        return FailedDownloader(throwable)
    }
}
