/*
 * A Downloader that holds an error, throws it from download, and does nothing on cancel or remove.
 */
package com.naver.prismplayer.offline.downloader

import androidx.media3.exoplayer.offline.Downloader

internal class FailedDownloader(val error: Throwable) : Downloader {

    constructor(message: String) : this(IllegalStateException(message))

    override fun download(listener: Downloader.ProgressListener?) {
        throw error
    }

    override fun cancel() {

    }

    override fun remove() {

    }
}
