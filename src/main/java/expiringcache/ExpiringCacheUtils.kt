package expiringcache

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.ContentMetadataMutations

/**
 * Reads and writes the time a cached resource was stored against (the media's last-modified time),
 * which [ExpiringCacheDataSource] compares with its expiry time.
 */
@UnstableApi
object ExpiringCacheUtils {
    private const val KEY_LAST_MODIFIED = "expiring_cache_last_modified"

    /** 0 when the resource carries no time (never expires by this check). */
    fun getLastModifiedTime(metadata: ContentMetadata): Long = metadata.get(KEY_LAST_MODIFIED, 0L)

    fun setLastModifiedTime(cache: Cache, key: String, lastModifiedTime: Long) {
        cache.applyContentMetadataMutations(key, ContentMetadataMutations().set(KEY_LAST_MODIFIED, lastModifiedTime))
    }

    fun removeCache(cache: Cache, key: String) {
        cache.removeResource(key)
    }
}
