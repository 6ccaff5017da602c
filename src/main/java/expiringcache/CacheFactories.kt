package expiringcache

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheKeyFactory
import com.naver.exoplayer.preloader.CacheUrls
import com.naver.prismplayer.offline.DownloadManager

/**
 * The pieces the preloader's cache data sources are built from.
 */
@UnstableApi
object CacheFactories {

    fun createDatabaseProvider(context: Context): DatabaseProvider = StandaloneDatabaseProvider(context)

    /** Keys are the uri scoped by [id] (and, when asked, by the HLS media sequence). */
    fun createCacheKeyFactory(id: String, useMediaSequenceKey: Boolean): CacheKeyFactory =
        CacheKeyFactory { dataSpec -> CacheUrls.cacheKeyFromSpec(dataSpec, id, useMediaSequenceKey) }

    fun createCacheReadDataSourceFactory(): DataSource.Factory = FileDataSource.Factory()

    /**
     * Plays the download [id] from the downloads' cache under the keys it was downloaded with;
     * what the cache does not hold comes from [upstreamFactory] and is not written back. Without a
     * downloads' cache the upstream is used as it is.
     */
    fun createDownloadFactory(id: String, upstreamFactory: DataSource.Factory, useMediaSequenceKey: Boolean): DataSource.Factory {
        val cache = DownloadManager.downloadCache ?: return upstreamFactory
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCacheKeyFactory(createCacheKeyFactory(id, useMediaSequenceKey))
            .setCacheReadDataSourceFactory(createCacheReadDataSourceFactory())
            .setCacheWriteDataSinkFactory(null)
    }

    /**
     * A cache sink that also stamps each written resource with [expiredTime] (when above 0), so a
     * later read against a newer expiry time drops it.
     */
    fun createTransferListener(cache: Cache, cacheKeyFactory: CacheKeyFactory, expiredTime: Long, chunkSize: Long): DataSink.Factory =
        DataSink.Factory { StampingDataSink(CacheDataSink(cache, chunkSize), cache, cacheKeyFactory, expiredTime) }

    private class StampingDataSink(
        private val sink: DataSink,
        private val cache: Cache,
        private val cacheKeyFactory: CacheKeyFactory,
        private val expiredTime: Long
    ) : DataSink {
        override fun open(dataSpec: DataSpec) {
            sink.open(dataSpec)
            if (expiredTime > 0) {
                ExpiringCacheUtils.setLastModifiedTime(cache, cacheKeyFactory.buildCacheKey(dataSpec), expiredTime)
            }
        }

        override fun write(buffer: ByteArray, offset: Int, length: Int) = sink.write(buffer, offset, length)

        override fun close() = sink.close()
    }
}
