/*
 * Downloads a secure HLS item as one file by wrapping a FileDownloader and forwarding download,
 * cancel and remove to it unchanged.
 */
package com.naver.prismplayer.offline.downloader

import android.net.Uri
import androidx.media3.exoplayer.offline.Downloader
import cache.getCacheFile
import com.naver.prismplayer.ProtectionSystem
import androidx.media3.common.MediaItem
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.security.parseDownloadUri
import androidx.core.net.toUri
import java.io.IOException

internal class SecureHlsDownloader(mediaItem: MediaItem, downloadMeta: DownloadMeta) : Downloader {
    private val delegate: FileDownloader

    init {
        // parseDownloadUri yields a pair whose first value is the address to fetch and whose
        // second is an MD5 that, when present, overrides the one in the meta.
        val downloadUri = mediaItem.localConfiguration?.uri?.parseDownloadUri()
        // Without a parsable URI the delegate gets Uri.EMPTY.
        val uri = downloadUri?.first?.toUri() ?: Uri.EMPTY
        // An explicit file in the meta wins; otherwise a cache file under SECURE_VOD, keyed by the
        // media id, is used, which needs the player config.
        val file = downloadMeta.file ?: getCacheFile(
            application = PrismPlayer.requireConfig().application,
            protectionSystem = ProtectionSystem.SECURE_VOD,
            tag = mediaItem.mediaId
        )
        delegate = FileDownloader(
            uri = uri,
            outputFile = file,
            md5Checksum = mediaItem.localConfiguration?.uri?.parseDownloadUri()?.second ?: downloadMeta.md5
        )
    }

    @Throws(IOException::class)
    override fun download(listener: Downloader.ProgressListener?) {
        delegate.download(listener)
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun remove() {
        delegate.remove()
    }
}
