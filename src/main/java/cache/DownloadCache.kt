package cache

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.CacheDataSource
import com.naver.exoplayer.preloader.PreLoader
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.offline.DownloadManager
import java.io.File

/**
 * The file a download of [protectionSystem]'s kind is kept in, named by [tag] (the media id):
 * `<files>/prismplayer_download/<protection system>/<tag>`.
 */
fun getCacheFile(application: Context, protectionSystem: ProtectionSystem, tag: String): File =
    File(File(File(application.filesDir, "prismplayer_download"), protectionSystem.name.lowercase()), tag)

/**
 * The cache data sources a download [id] writes through: the offline downloads' cache, under the
 * keys the download is played back with.
 */
fun createCacheFactory(id: String, upstreamFactory: DataSource.Factory, useMediaSequenceKey: Boolean): CacheDataSource.Factory =
    PreLoader.createCacheFactory(
        checkNotNull(DownloadManager.downloadCache) { "No download cache" },
        upstreamFactory,
        id,
        useMediaSequenceKey = useMediaSequenceKey
    )
