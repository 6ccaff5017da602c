/*
 * Keeps one process-wide media cache and a preloader that fills it ahead of playback. Callers pass
 * either a media source or a resolved Media. A media source is loaded through the configured media
 * loader and then handed to getCacheKey. For a resolved Media, getCacheKey preloads the chosen
 * stream through a cache-backed data source factory. Players report loading and buffering through
 * CacheEventListener, whose acquire and release calls pause the preloader while any player is busy
 * and resume it when the count drops to zero. The cache is built lazily under a lock, and
 * initialize tears it down and rebuilds it with new size settings.
 */
package com.naver.prismplayer.player

import android.content.Context
import com.naver.exoplayer.preloader.CacheUrls
import com.naver.exoplayer.preloader.PreLoader
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSource2
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import com.naver.prismplayer.player.upstream.createPlaybackDataSource
import com.naver.prismplayer.utils.CompositeDisposableMap
import com.naver.prismplayer.utils.subscribeIoObserveUi
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * A singleton, so every field below is shared by all callers in the process.
 */
object PrismPlayerCache {
    /**
     * 100 MiB (104,857,600 bytes), passed as the total cache size when the cache is created.
     */
    const val DEFAULT_CACHE_SIZE = 100 * 1024 * 1024L
    /**
     * 20 MiB (20,971,520 bytes), passed as the preload limit when the cache is created.
     */
    const val DEFAULT_PRELOAD_SIZE = 20 * 1024 * 1024L
    /**
     * 2 MiB (2,097,152 bytes), the chunk size given to each cache-backed data source factory built
     * here.
     */
    const val DEFAULT_CHUNK_SIZE = 2 * 1024 * 1024L
    /**
     * Files in the cache directory whose names end with this suffix survive clearDiskCache.
     */
    const val UID_SUFFIX = ".uid"

    /**
     * 앱 전역 공유 캐시 인스턴스입니다.
     *
     * 처음 생성되기 전에는 null입니다.
     *
     * @see getOrCreateCache
     */
    @Volatile
    var cache: Cache? = null

    /**
     * 기본 재생 파라미터의 bandwidthFraction으로 계산한 maxBytes 기본값입니다.
     */
    val defaultSizeLimit = (750000f / PlaybackParams.DEFAULT.bandwidthFraction).toLong()

    /**
     * Null until resolveCacheDirectory stores the default folder under the app cache dir; it is
     * read only when a cache is created.
     */
    @JvmStatic
    var cacheDirectory: File? = null

    /**
     * Read only when the cache is created, so a new value applies through initialize.
     */
    @JvmStatic
    var cacheSize: Long = DEFAULT_CACHE_SIZE

    @JvmStatic
    var preloadSize: Long = DEFAULT_PRELOAD_SIZE

    /**
     * Read each time a factory is built, so a new value applies to later factories without
     * rebuilding the cache.
     */
    @JvmStatic
    var chunkSize: Long = DEFAULT_CHUNK_SIZE

    /**
     * One preloader serves all preload tasks; acquire, release and the start and stop methods
     * pause or resume all its tasks at once.
     */
    private val preloader = PreLoader()
    /**
     * Holds each loadSource request under its content id, so remove can cancel it by id.
     */
    private val keyIndex = CompositeDisposableMap()

    /**
     * [startPreloading]으로 preloader가 멈춰 있는지 여부
     */
    private val started = AtomicBoolean(false)

    /**
     * 로딩/버퍼링 중인 플레이어 수
     */
    private val activeCount = AtomicInteger(0)

    /**
     * 공유 캐시를 반환하고, 없으면 생성합니다.
     */
    fun getOrCreateCache(context: Context, onCreated: (() -> Unit)? = null): Cache {
        // Double-checked locking: the volatile field is read once without the lock and again
        // inside it, so two threads that both saw null create only one cache.
        var instance = cache
        if (instance == null) {
            synchronized(this) {
                instance = cache
                if (instance == null) {
                    instance = PreLoader.createCache(
                        context,
                        resolveCacheDirectory(context),
                        cacheSize,
                        preloadSize,
                        onCreated
                    ).also { cache = it }
                }
            }
        }
        // Never null here: it was either read as non-null or assigned just above.
        return instance!!
    }

    @JvmStatic
    @JvmOverloads
    fun load(context: Context, source: MediaSource2, startPositionMs: Long = 0L, streamIndex: Int = 0, durationMs: Long = 3000L,
             maxBytes: Long = defaultSizeLimit, interceptors: List<DataInterceptor>? = null): String? {
        return loadSource(context, source, startPositionMs, streamIndex, durationMs, maxBytes, interceptors) {}
    }

    /**
     * [source]를 기본 MediaLoader로 불러온 뒤 미디어를 사전 캐싱하고 [onLoaded]를 호출합니다.
     */
    fun loadSource(context: Context, source: MediaSource2, startPositionMs: Long = 0L, streamIndex: Int = 0, durationMs: Long = 3000L,
                   maxBytes: Long = defaultSizeLimit, interceptors: List<DataInterceptor>? = null, onLoaded: (String) -> Unit): String? {
        val contentId = source.id
        val defaultMediaLoader = PrismPlayer.requireConfig().defaultMediaLoader
        val cacheDisposable = CacheDisposable()
        // Loads on an IO thread and delivers the result on the UI thread. On success the media is
        // preloaded through getCacheKey, and only then is cacheId set, before onLoaded runs.
        cacheDisposable.upstreamDisposable = defaultMediaLoader.load(source).subscribeIoObserveUi().subscribe({ media ->
            getCacheKey(context, media, startPositionMs, streamIndex, durationMs, maxBytes, interceptors)
            cacheDisposable.cacheId = contentId
            onLoaded.invoke(contentId)
        }, ::onLoadError)
        // Stored under the source id right away, so remove(id) can cancel a load that is still
        // running.
        keyIndex.put(contentId, cacheDisposable)
        // Returned immediately, before the media is loaded or any preload starts.
        return contentId
    }

    fun createCacheFactory(context: Context, mediaId: String, upstreamFactory: DataSource.Factory,
                           doWriteCache: Boolean = true, lastValidityTimeMs: Long = 0L, useMediaSequenceKey: Boolean = false): DataSource.Factory {
        // Building a factory also creates the shared cache if it does not exist yet, using the
        // current size settings.
        val cache = getOrCreateCache(context)
        return PreLoader.createUpstreamFactory(
            cache,
            upstreamFactory,
            mediaId,
            doWriteCache,
            chunkSize,
            expiredTime = lastValidityTimeMs,
            useMediaSequenceKey = useMediaSequenceKey
        )
    }

    /**
     * 로딩/버퍼링이 시작된 플레이어가 생기면 preloader를 멈춥니다.
     */
    fun acquire() {
        // Only the first concurrent player pauses the preloader; later calls just raise the count,
        // so two buffering players give a count of 2 with one pauseAll.
        if (activeCount.getAndIncrement() == 0) {
            preloader.pauseAll()
        }
    }

    /**
     * 로딩/버퍼링 중인 플레이어가 없어지면 preloader를 재개합니다.
     */
    fun release() {
        // Resumes when decrementing brings the count to zero: going from 2 to 1 keeps the
        // preloader paused, and going from 1 to 0 resumes it.
        if (activeCount.get() == 0 || activeCount.decrementAndGet() == 0) {
            preloader.resumeAll()
        }
    }

    /**
     * 로드 실패는 무시합니다.
     */
    private fun onLoadError(e: Throwable) {
    }

    fun resolveCacheDirectory(context: Context): File {
        // The first call stores the default folder, so later calls return that same File.
        return cacheDirectory ?: File(context.cacheDir, "prismplayer_cache").also { cacheDirectory = it }
    }

    /**
     * 기존 캐시를 해제하고 새 설정으로 공유 캐시를 다시 생성합니다.
     *
     * @param context Context
     * @param cacheDirectory (optional) 캐시 디렉토리
     * @param cacheSizeBytes (optional) 앱 전체 캐시 크기 (기본값: 100MB)
     * @param preloadSizeBytes (optional) Preload 최대 크기 (기본값: 20MB)
     * @param chunkSizeBytes (optional) 청크 크기 (기본값: 2MB)
     * @param onCreated (optional) 캐시 생성 시 호출되는 콜백
     */
    @JvmStatic
    fun initialize(
        context: Context,
        cacheDirectory: File? = null,
        cacheSizeBytes: Long = DEFAULT_CACHE_SIZE,
        preloadSizeBytes: Long = DEFAULT_PRELOAD_SIZE,
        chunkSizeBytes: Long = DEFAULT_CHUNK_SIZE,
        onCreated: (() -> Unit)? = null
    ) {
        // The old instance is released before the field is cleared, so getOrCreateCache below
        // cannot return it.
        cache?.release()
        cache = null
        // A null argument resets this to the default folder, which resolveCacheDirectory fills in
        // during creation.
        this.cacheDirectory = cacheDirectory
        cacheSize = cacheSizeBytes
        preloadSize = preloadSizeBytes
        chunkSize = chunkSizeBytes
        // The cache is null at this point, so a new one is always built from the settings just
        // stored, with onCreated passed on.
        getOrCreateCache(context, onCreated)
    }

    /**
     * 특정 cacheKey가 캐시되었는지 확인 (동기)
     *
     * @param cacheKey 캐시 키
     * @return 캐시가 없으면 false
     */
    @JvmStatic
    @Synchronized
    fun isCached(cacheKey: String): Boolean {
        val entry = cache
        // Checks that the single byte at position 0 of this key is cached, so a partly cached
        // resource counts as cached; with no cache yet the result is false.
        return if (entry != null) entry.isCached(cacheKey, 0, 1) else false
    }

    /**
     * 특정 id의 로드 요청과 preloader 작업을 취소
     */
    @JvmStatic
    fun remove(id: String) {
        // Cancels a pending loadSource request first, then drops the preloader task for the same
        // id.
        keyIndex.disposeByTag(id)
        preloader.removeTask(id)
    }

    @JvmStatic
    fun startPreloading() {
        // getAndSet lets only the first call after a stop pause the preloader; repeated calls do
        // nothing.
        if (!started.getAndSet(true)) {
            preloader.pauseAll()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getCacheKey(context: Context, media: Media, startPositionMs: Long = 0L, streamIndex: Int = 0, durationMs: Long = 3000L,
                    maxBytes: Long = defaultSizeLimit, interceptors: List<DataInterceptor>? = null): String? {
        // Media without an id cannot be keyed, so nothing is preloaded and null is returned.
        val mediaId = media.mediaMeta.id ?: return null
        val appContext = context.applicationContext
        // streamIndex picks one of the media's streams, whose protections and URI are used below.
        val stream = MediaStreamSelector.selectStream(media.mediaStreams, streamIndex)
        val lastModified = media.mediaMeta.lastModifiedTime
        val upstreamFactory = createPlaybackDataSource(
            appContext,
            mediaId = mediaId,
            interceptors = interceptors,
            protections = stream.contentProtections,
            features = media.features,
            lastModifiedTime = lastModified,
            userData = media.extras,
            upstreamFactory = null
        )
        // The flag is passed to both the cache factory and the preload call below.
        val useMediaSequenceCacheKey = media.features.contains(Feature.MEDIA_SEQUENCE_CACHE_KEY)
        val cacheFactory = PreLoader.createCacheFactory(
            getOrCreateCache(appContext),
            upstreamFactory,
            mediaId,
            chunkSize,
            lastModified,
            useMediaSequenceCacheKey
        )
        // Queues a preload from startPositionMs lasting durationMs under mediaId, which
        // remove(mediaId) can later cancel.
        preloader.preload(mediaId, stream.uri, startPositionMs, durationMs, cacheFactory, useMediaSequenceCacheKey)
        return mediaId
    }

    /**
     * 콘텐츠 id가 [id]인 캐시 리소스를 모두 삭제
     */
    @JvmStatic
    @Synchronized
    fun removeCacheEntries(id: String) {
        // Synchronized on the same monitor as cache creation, so it does not run while a cache is
        // being built. Each key's content id is read from its path, and only keys matching id are
        // removed.
        cache?.also { cache ->
            cache.keys.filter { CacheUrls.getCacheContentIdFromPath(it) == id }.forEach(cache::removeResource)
        }
    }

    @JvmStatic
    fun stopPreloading() {
        // Resumes only if preloading had been started and no player is loading or buffering.
        if (started.getAndSet(false) && activeCount.get() == 0) {
            preloader.resumeAll()
        }
    }

    /**
     * 캐시 디렉토리에서 [UID_SUFFIX]로 끝나지 않는 파일을 모두 삭제
     */
    @JvmStatic
    fun clearDiskCache(context: Context) {
        // listFiles returns null when the folder is missing, which leaves nothing to delete.
        resolveCacheDirectory(context).listFiles()?.forEach { file ->
            if (!file.name.endsWith(UID_SUFFIX)) {
                // deleteRecursively also removes subfolders and everything in them.
                file.deleteRecursively()
            }
        }
    }

    /**
     * Ties a loadSource request to its id, so disposing it cancels the media load and, once
     * loading has finished, the preload too.
     */
    class CacheDisposable : Disposable {
        var cacheId: String? = null
        var upstreamDisposable: Disposable? = null
        private val disposed = AtomicBoolean(false)

        override fun dispose() {
            // compareAndSet lets dispose run only once, so repeat calls do nothing.
            if (disposed.compareAndSet(false, true)) {
                upstreamDisposable?.dispose()
                // cacheId stays null until the load succeeds, so an early dispose stops after
                // cancelling the load.
                cacheId?.let { remove(it) } ?: return
            }
        }

        override fun isDisposed(): Boolean {
            return disposed.get()
        }
    }

    /**
     * 플레이어가 로딩/버퍼링 중인 동안 [acquire]를, 끝나면 [release]를 한 번씩 호출합니다.
     */
    class CacheEventListener : EventListener {
        /**
         * Records whether this listener holds an acquire, so each listener adds at most one to the
         * active count.
         */
        private var loading = false

        private fun startLoading() {
            if (!loading) {
                loading = true
                PrismPlayerCache.acquire()
            }
        }

        private fun stopLoading() {
            if (loading) {
                loading = false
                PrismPlayerCache.release()
            }
        }

        /**
         * Moving among LOADING, INITIAL_BUFFERING and BUFFERING keeps the single acquire, and any
         * other state releases it. For example, LOADING, then BUFFERING, then PLAYING gives one
         * acquire and one release.
         */
        override fun onStateChanged(state: PrismPlayer.State) {
            when (state) {
                PrismPlayer.State.LOADING, PrismPlayer.State.INITIAL_BUFFERING, PrismPlayer.State.BUFFERING -> startLoading()
                else -> stopLoading()
            }
        }
    }
}
