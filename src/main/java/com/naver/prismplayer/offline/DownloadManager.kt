package com.naver.prismplayer.offline

import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.offline.Download

/**
 * The player's offline downloads: the media3 download manager that runs them, and the stored
 * downloads by their id (the media id the download was requested under).
 */
object DownloadManager {
    /**
     * The media3 manager of the offline downloads; null until downloads are set up.
     */
    @Volatile
    var downloadManager: androidx.media3.exoplayer.offline.DownloadManager? = null

    /**
     * The cache the manager's downloads are written to (playback of a download reads it back).
     */
    @Volatile
    var downloadCache: Cache? = null

    /**
     * The download requirements the device does not meet now (all met while no manager is set).
     */
    val notMetRequirements: Set<DownloadRequirement>
        get() = DownloadRequirement.fromFlags(downloadManager?.notMetRequirements ?: 0)

    /**
     * The stored download (queued, running, completed or failed) of the request id, read from the
     * manager's download index; null while no manager is set.
     */
    fun download(id: String): Download? = downloadManager?.downloadIndex?.getDownload(id)
}
