/*
 * Wraps a CacheDataSource and, on open, deletes the cached entry whose stored last-modified time
 * is older than expiryTime, so the wrapped source misses and fetches it again. Every other call is
 * forwarded unchanged.
 */
package expiringcache

import android.net.Uri
import com.naver.prismplayer.logger.Logger
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheKeyFactory

/**
 * 만료된 cache 를 지우고 다시 받을 수 있도록 하는 DataSource
 *
 * @property cache cache
 * @property cacheDataSource cache data source
 * @property cacheKeyFactory cache key factory
 * @property expiryTime cache expired: lastModifiedTime < expiryTime (0 이하이면 만료 검사를 하지 않음)
 */
class ExpiringCacheDataSource(
    private val cache: Cache,
    private val cacheDataSource: CacheDataSource,
    private val cacheKeyFactory: CacheKeyFactory,
    private val expiryTime: Long
) : DataSource {

    @UnstableApi
    override fun getUri(): Uri? = cacheDataSource.uri

    override fun open(dataSpec: DataSpec): Long {
        // The removal only reaches the entry cacheDataSource reads if both build keys the same
        // way.
        val cacheKey = cacheKeyFactory.buildCacheKey(dataSpec)
        val metadata = cache.getContentMetadata(cacheKey)
        val lastModifiedTime = ExpiringCacheUtils.getLastModifiedTime(metadata)
        // With expiryTime 1000, an entry stamped 900 is removed and one stamped 1000 is kept.
        if (expiryTime > 0 && lastModifiedTime < expiryTime) {
            Logger.debug(TAG, "[open] Cache expired. key: $cacheKey, lastModifiedTime: $lastModifiedTime -> $expiryTime")
            ExpiringCacheUtils.removeCache(cache, cacheKey)
        }

        // Opened after any removal, so an expired entry is read from upstream.
        return cacheDataSource.open(dataSpec)
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int =
        cacheDataSource.read(buffer, offset, readLength)

    @UnstableApi
    override fun addTransferListener(transferListener: TransferListener) = cacheDataSource.addTransferListener(transferListener)

    @UnstableApi
    override fun close() = cacheDataSource.close()

    companion object {
        private const val TAG = "ExpiringCacheDataSource"
    }
}
