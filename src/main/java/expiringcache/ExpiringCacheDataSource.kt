package expiringcache

import android.net.Uri
import com.naver.prismplayer.logger.Logger
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.a_2
import td.o_2
import td.x_2
import ud.d_2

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
    private val cacheDataSource: a_2,
    private val cacheKeyFactory: d_2,
    private val expiryTime: Long
) : androidx.media3.datasource.a_2 {

    @UnstableApi
    override fun b(): Uri? = cacheDataSource.b()

    /**
     * Any cached entry for this key that is older than expiryTime is removed before the open is
     * delegated, so the delegate has to fetch it again.
     */
    override fun d(dataSpec: o_2): Long {
        val cacheKey = cacheKeyFactory.b(dataSpec)
        val metadata = cache.j(cacheKey)
        val lastModifiedTime = ExpiringCacheUtils.getLastModifiedTime(metadata)
        // A value of 0 or less turns the check off. For example, with expiryTime 1000 an entry
        // whose lastModifiedTime is 900 is removed, and one at 1000 is kept.
        if (expiryTime > 0 && lastModifiedTime < expiryTime) {
            Logger.p(TAG, "[open] Cache expired. key: $cacheKey, lastModifiedTime: $lastModifiedTime -> $expiryTime")
            ExpiringCacheUtils.removeCache(cache, cacheKey)
        }

        // This is delegated only after the removal, so the delegate never sees the expired entry.
        return cacheDataSource.d(dataSpec)
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int =
        cacheDataSource.read(buffer, offset, readLength)

    @UnstableApi
    override fun t(transferListener: x_2) = cacheDataSource.t(transferListener)

    @UnstableApi
    override fun close() = cacheDataSource.close()

    companion object {
        private const val TAG = "ExpiringCacheDataSource"
    }
}
