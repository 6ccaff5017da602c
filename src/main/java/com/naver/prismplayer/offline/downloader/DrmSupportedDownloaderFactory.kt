/*
 * Turns a DownloadRequest into a media3 Downloader chosen by download type. It decodes
 * DownloadMeta from the request data, builds a data source pipeline and cache factory from it, and
 * assembles a MediaItem. It then picks a DASH, HLS or progressive downloader, or for AUDIO_CLOUD
 * and SHLS one built by reflection from a class name. Those constructors are resolved once,
 * lazily, into a companion map that every instance shares. Reflective failures come back as a
 * FailedDownloader, while NCG makes the call throw.
 */
package com.naver.prismplayer.offline.downloader

import android.net.Uri
import androidx.collection.ArrayMap
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.DownloaderFactory
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import cache.createCacheFactory
import androidx.media3.exoplayer.dash.offline.DashDownloader
import com.naver.exoplayer.preloader.DownloadTaskExecutor
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaStreamProtocol
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.offline.DownloadRequest
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.offline.DownloadType
import com.naver.prismplayer.offline.protocolToDownloadType
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.upstream.buildDataSourcePipeline
import hls.HlsSegmentDownloader
import java.lang.reflect.Constructor

class DrmSupportedDownloaderFactory : DownloaderFactory {

    companion object {
        /**
         * Both named classes must expose a public constructor taking (MediaItem, DownloadMeta),
         * which getDownloaderConstructor checks.
         */
        private const val FILE_DOWNLOADER_CLASS_NAME = "com.naver.prismplayer.offline.downloader.FileDownloader"
        private const val SHLS_DOWNLOADER_CLASS_NAME = "com.naver.prismplayer.offline.downloader.SecureHlsDownloader"

        // Downloaders that may be missing at runtime are looked up by class name.
        private val constructors =
            lazy<Map<DownloadType, Constructor<out Downloader>>> {
                ArrayMap<DownloadType, Constructor<out Downloader>>().apply {
                    // A missing class leaves its type out of the map, so createDownloader later
                    // hits the !! and returns a FailedDownloader instead.
                    try {
                        this[DownloadType.AUDIO_CLOUD] =
                            getDownloaderConstructor(
                                Class.forName(FILE_DOWNLOADER_CLASS_NAME)
                            )
                    } catch (e: ClassNotFoundException) {
                    }

                    try {
                        this[DownloadType.SHLS] =
                            getDownloaderConstructor(
                                Class.forName(SHLS_DOWNLOADER_CLASS_NAME)
                            )
                    } catch (e: ClassNotFoundException) {
                    }
                }
            }

        /**
         * asSubclass rejects a class that is not a Downloader, and a missing constructor becomes
         * IllegalStateException. Because this runs inside the lazy block, either error surfaces
         * from constructors.value and is caught in createDownloader.
         */
        private fun getDownloaderConstructor(cls: Class<*>) =
            try {
                cls.asSubclass(Downloader::class.java)
                    .getConstructor(
                        MediaItem::class.java,
                        DownloadMeta::class.java
                    )
            } catch (e: NoSuchMethodException) {
                throw IllegalStateException("Downloader constructor missing", e)
            }
    }

    override fun createDownloader(request: DownloadRequest): Downloader {
        // The meta may be null, and each later use then falls back: no secure parameters, no
        // protections, mediaSequenceCacheKey false and no title.
        val downloadMeta = DownloadMeta.fromJson(request.data)
        val dataSourceFactory = createDataSource(
            request.id,
            request.uri,
            downloadMeta?.secureParameters,
            downloadMeta?.contentProtections
        )
        val cacheFactory = createCacheFactory(
            request.id,
            dataSourceFactory,
            downloadMeta?.mediaSequenceCacheKey ?: false
        )
        val mediaItem = MediaItem.Builder()
            .setMediaId(request.id)
            .setUri(request.uri)
            .setCustomCacheKey(request.customCacheKey)
            .setMimeType(request.mimeType)
            .setStreamKeys(request.streamKeys)
            .setDrmKeySetId(request.keySetId)
            .apply {
                if (downloadMeta != null) {
                    setMediaMetadata(MediaMetadata.Builder()
                        .setTitle(downloadMeta.title)
                        .build())
                }
            }
            .build()
        // An explicit type in the meta wins; otherwise the type is derived from the protocol that
        // MediaStreamProtocol.fromUri reports for the request URI.
        val downloadKind = downloadMeta?.downloadType ?: MediaStreamProtocol.fromUri(request.uri).protocolToDownloadType()
        return when (downloadKind) {
            // The three built-in downloaders share one segment executor and the cache factory that
            // wraps the protection-aware data source pipeline.
            DownloadType.DASH -> DashDownloader(mediaItem, cacheFactory, DownloadTaskExecutor.segmentDownloadExecutor)
            DownloadType.HLS -> HlsSegmentDownloader(mediaItem, cacheFactory, DownloadTaskExecutor.segmentDownloadExecutor)
            DownloadType.PROGRESSIVE -> ProgressiveDownloader(mediaItem, cacheFactory, DownloadTaskExecutor.segmentDownloadExecutor)
            DownloadType.AUDIO_CLOUD, DownloadType.SHLS -> {
                try {
                    // Any failure here becomes a FailedDownloader, so the error only appears when
                    // download is called. This covers a type absent from the map, a failing lazy
                    // init and a throwing constructor.
                    constructors.value[downloadKind]!!.newInstance(mediaItem, downloadMeta) as Downloader
                } catch (e: Throwable) {
                    FailedDownloader(IllegalStateException("Failed to instantiate downloader for download type: $downloadKind", e))
                }
            }
            // Unlike the reflective cases this throws, so a CompositeDownloaderFactory wrapping
            // this factory would record the error and try its next factory.
            DownloadType.NCG -> throw IllegalArgumentException("NCG is not supported.")
        }
    }

    /**
     * Builds the pipeline from the application in the PrismPlayer config, the media id, the secure
     * parameters passed as query parameters, and the content protections.
     */
    fun createDataSource(
        id: String,
        uri: Uri,
        secureParameterMap: Map<String, String>?,
        protectionList: List<ContentProtection>?
    ) =
        buildDataSourcePipeline(
            PrismPlayer.requireConfig().application,
            null,
            queryParams = secureParameterMap,
            mediaId = id,
            protections = protectionList
        )
}
