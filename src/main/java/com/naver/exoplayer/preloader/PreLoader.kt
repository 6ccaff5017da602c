/*
 * Preloads media byte ranges into a shared cache in the background, and builds the data source
 * factories that read from and write to that cache. The companion object opens a SimpleCache after
 * migrating its directory. It offers two factory shapes over one cache, both keyed by the same
 * `id`-based key factory: an expiring, read-through wrapper with an optional write sink, and a
 * plain `CacheDataSource.Factory` of the type `preload` takes. Each instance owns one
 * `DownloadTaskExecutor` sized by `poolSize`. `preload` clamps positions and enqueues a
 * `DownloadSource`, and the other methods pass straight through to that executor.
 */
package com.naver.exoplayer.preloader

import android.content.Context
import android.net.Uri
import com.naver.prismplayer.logger.Logger
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import expiringcache.CacheFactories
import expiringcache.ExpiringCacheDataSource
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.cache.CacheKeyFactory
import java.io.File

class PreLoader @JvmOverloads constructor(
    poolSize: Int = DEFAULT_POOL_SIZE
) {
    companion object {
        private const val DEBUG = false
        private val TAG = "PreLoader.${PreLoader::class.java.simpleName}"

        val logTag : String
            get() = TAG

        /**
         * Logs both cache events at warn level. Reason codes 0 and 1 get names, and any other code
         * is printed as UNKNOWN(n).
         */
        private class CacheEventLogger : CacheDataSource.EventListener {
            override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                Logger.warn(logTag, "[onCachedBytesRead] cachedBytesRead: $cachedBytesRead, cacheSizeBytes: $cacheSizeBytes")
            }

            override fun onCacheIgnored(reason: Int) {
                val reasonText = when (reason) {
                    0 -> "ERROR"
                    1 -> "UNSET_LENGTH"
                    else -> "UNKNOWN($reason)"
                }
                Logger.warn(logTag, "[onCacheIgnored] $reasonText")
            }
        }

        private const val DEFAULT_POOL_SIZE = 2

        fun createCache(context: Context, cacheDir: File, cacheSize: Long, targetSize: Long, onError: (() -> Unit)? = null): Cache {
            // Migration runs before SimpleCache is constructed, so the cache opens the directory
            // in its migrated layout.
            CacheMigration.migrate(cacheDir)

            val databaseProvider = CacheFactories.createDatabaseProvider(context)
            // Eviction is left to LruCacheEvictor, which gets `cacheSize`, `targetSize` and
            // `onError`.
            return SimpleCache(cacheDir, LruCacheEvictor(cacheSize, targetSize, onError), databaseProvider)
        }

        fun createUpstreamFactory(cache: Cache,
                                  upstreamFactory: DataSource.Factory,
                                  id: String,
                                  isCache: Boolean = true,
                                  chunkSize: Long = 5242880L,
                                  concurrency: Int = 2,
                                  expiredTime: Long = 0L,
                                  useMediaSequenceKey: Boolean = false): DataSource.Factory {
            val cacheKeyFactory = CacheFactories.createCacheKeyFactory(id, useMediaSequenceKey)
            // When `isCache` is false, no write sink is passed, so data sources only read existing
            // cache entries and write nothing new. FLAG_IGNORE_CACHE_ON_ERROR makes a data source
            // bypass the cache and go upstream after a cache error. The default `chunkSize`
            // 5242880 is 5 MiB.
            return PreloadDataSourceFactory(
                    cache,
                    upstreamFactory,
                    CacheFactories.createCacheReadDataSourceFactory(),
                    if (isCache) CacheFactories.createTransferListener(cache, cacheKeyFactory, expiredTime, chunkSize) else null,
                    CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                    createCacheListener(),
                    cacheKeyFactory,
                    expiredTime)
        }

        fun createCacheFactory(cache: Cache,
                               upstreamFactory: DataSource.Factory,
                               id: String,
                               chunkSize: Long = 5242880L,
                               expiredTime: Long = 0L,
                               useMediaSequenceKey: Boolean = false): CacheDataSource.Factory {
            val cacheKeyFactory = CacheFactories.createCacheKeyFactory(id, useMediaSequenceKey)
            // Uses the same key factory and write sink as createUpstreamFactory, but has no
            // expiring wrapper, event listener or flags.
            return CacheDataSource.Factory().apply {
                setCache(cache)
                setUpstreamDataSourceFactory(upstreamFactory)
                setCacheKeyFactory(cacheKeyFactory)
                setCacheWriteDataSinkFactory(CacheFactories.createTransferListener(cache, cacheKeyFactory, expiredTime, chunkSize))
                setCacheReadDataSourceFactory(CacheFactories.createCacheReadDataSourceFactory())
            }
        }

        private fun createCacheListener(): CacheDataSource.EventListener {
            return CacheEventLogger()
        }
    }

    /**
     * Holds every task created by this instance. removeTask, isPreloaded, pauseAll and resumeAll
     * act only on this executor.
     */
    private val executor = DownloadTaskExecutor(poolSize)

    fun removeTask(id: String) {
        executor.cancelTask(id)
    }

    fun preload(id: String, uri: Uri, startPositionMs: Long, endPositionMs: Long, cacheDataSourceFactory: CacheDataSource.Factory, retry: Boolean = false) {
        // Clamps both positions before building the task: start -500 becomes 0, and an end of
        // Long.MIN_VALUE stays as it is.
        val start = clampStartPosition(startPositionMs)
        val end = clampEndPosition(endPositionMs)
        val task = DownloadSource(id, uri, start, end, cacheDataSourceFactory, retry)
        executor.enqueue(task)
    }

    fun isPreloaded(id: String): Boolean {
        return executor.hasTask(id)
    }

    fun pauseAll() {
        executor.pause()
    }

    fun resumeAll() {
        executor.resume()
    }

    /**
     * Long.MIN_VALUE is kept because media3 uses it to mean end of source, while other negatives
     * become 0: -20 gives 0, and 3000 stays 3000.
     */
    internal fun clampEndPosition(endPositionMs: Long): Long {
        return if (endPositionMs == Long.MIN_VALUE) {
            endPositionMs
        } else {
            endPositionMs.coerceAtLeast(0L)
        }
    }

    internal fun clampStartPosition(startPositionMs: Long): Long {
        return startPositionMs.coerceAtLeast(0L)
    }

    internal class PreloadDataSourceFactory(
        private val cache: Cache,
        private val upstreamFactory: DataSource.Factory,
        private val cacheReadDataSourceFactory: DataSource.Factory,
        private val transferListener: DataSink.Factory?,
        private val flags: Int,
        private val cacheListener: CacheDataSource.EventListener?,
        private val cacheKeyFactory: CacheKeyFactory,
        private val expiredTime: Long
    ) : DataSource.Factory {
        /**
         * Each call builds fresh upstream, cache-read and sink instances, so data sources share
         * only the cache, key factory and listener. A null `transferListener` gives no sink.
         */
        override fun createDataSource(): DataSource =
                ExpiringCacheDataSource(cache, CacheDataSource(
                        cache,
                        upstreamFactory.createDataSource(),
                        cacheReadDataSourceFactory.createDataSource(),
                        transferListener?.createDataSink(),
                        flags,
                        cacheListener,
                        cacheKeyFactory), cacheKeyFactory, expiredTime)
    }
}
