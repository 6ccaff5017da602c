/*
 * Keeps total cached bytes under a byte budget by evicting spans in least-recently-touched order,
 * while sparing each content's head spans where it can. Every span added, touched or removed
 * updates three things: a timestamp-ordered set, a running byte total and a per-content KeyState
 * found by the content id parsed from the span key. Starting a file write and adding a span both
 * run evict. Eviction first frees spans from contents that hold at least the reserved byte count,
 * then falls back to plain LRU order.
 */
package com.naver.exoplayer.preloader

import android.util.ArrayMap
import com.naver.prismplayer.logger.Logger
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheEvictor
import java.util.LinkedList
import java.util.TreeSet
import kotlin.math.max
import androidx.media3.datasource.cache.CacheSpan

/**
 * [targetBytes]를 캐시최대값을 기준으로 오래된 캐시파일을 지워주는 eviction 정책 구현체입니다.
 *
 * 전송기록(Last access)이 오래될 수록 제거 대상이 됩니다.
 *
 * 다른파일들을 제거하면서도 가능하면 progressive 컨텐츠 또는 스트림의 첫번째 파일들이
 * 삭제되지 않도록 방지합니다.
 *
 * @param targetBytes 캐시 최대크기. 이를 넘으면 eviction이 수행됩니다.
 * @param reservedBytes 컨텐츠별로 1차 eviction 대상이 되기 위한 최소크기
 */
internal class LruCacheEvictor @JvmOverloads internal constructor(
    private val targetBytes: Long,
    private val reservedBytes: Long = max(targetBytes / 10, 5L * 1024 * 1024),
    private val onInitialized: (() -> Unit)? = null,
) : CacheEvictor {
    companion object {
        private val TAG = "PreLoader.${LruCacheEvictor::class.java.simpleName}"
        private const val DEBUG = false
    }

    /**
     * Tracks one content's spans and byte sum; thresholdBytes is the size above which this content
     * becomes a target of the first eviction pass.
     */
    internal class KeyState(private val thresholdBytes: Long) {
        private var bytes: Long = 0
        private val spans = TreeSet<CacheSpan>()
        @Volatile
        private var progressive: Boolean? = null
        private val headSpans = LinkedList<CacheSpan>()

        fun addSpan(span: CacheSpan) {
            bytes += span.length
            spans.add(span)

            // The first span with a known extension fixes progressive for good; with an unknown
            // extension the method returns early, after bytes and spans were already counted.
            if (progressive == null) {
                when (span.fileExtension) {
                    KEY_TS -> {
                        progressive = false
                    }
                    KEY_M3U8 -> {
                        progressive = false
                    }
                    KEY_MPD -> {
                        progressive = false
                    }
                    KEY_MP4 -> {
                        progressive = true
                    }
                    else -> return
                }
            }

            // For MP4 contents only the span at position 0 is a head span; otherwise only m3u8,
            // mpd or position-0 mp4 spans become heads, so ts segments never do.
            if (progressive == true) {
                if (span.position == 0L) {
                    headSpans.add(span)
                }
            } else if (span.canPrefetch) {
                headSpans.add(span)
            }
        }

        fun isEvictable(span: CacheSpan): Boolean {
            // A head span becomes evictable once every span of the content is a head span, for
            // example when only the playlist is cached.
            return !headSpans.contains(span) || headSpans.size >= spans.size
        }

        fun hasEnoughBytes() = bytes >= thresholdBytes

        fun removeSpan(span: CacheSpan) {
            bytes -= span.length
            spans.remove(span)
            headSpans.remove(span)
        }
    }

    /**
     * Orders by last touch time, oldest first; equal timestamps fall back to CacheSpan's own
     * ordering so the TreeSet keeps distinct spans instead of treating them as duplicates.
     */
    private object LastAccessComparator : Comparator<CacheSpan> {
        override fun compare(lhs: CacheSpan, rhs: CacheSpan): Int {
            val lhsLastAccessTimestamp = lhs.lastTouchTimestamp
            val rhsLastAccessTimestamp = rhs.lastTouchTimestamp
            return if (lhsLastAccessTimestamp == rhsLastAccessTimestamp) {
                lhs.compareTo(rhs)
            } else {
                lhsLastAccessTimestamp.compareTo(rhsLastAccessTimestamp)
            }
        }
    }

    private var totalBytes: Long = 0
    private val spanTree = TreeSet<CacheSpan>(LastAccessComparator)
    private val statesByKey = ArrayMap<String, KeyState>()
    private val pendingEviction = LinkedList<CacheSpan>()

    /**
     * Returning true makes the cache report touches through onSpanTouched, which keeps spanTree in
     * current LRU order.
     */
    override fun requiresCacheSpanTouches(): Boolean {
        return true
    }

    override fun onCacheInitialized() {
        Logger.error(TAG, "[onCacheInitialized]")
        onInitialized?.invoke()
    }

    override fun onStartFile(cache: Cache, key: String, position: Long, maxLength: Long) {
        Logger.debug(TAG, "[onStartFile] key: $key, position: $position, maxLength: $maxLength")

        // Frees room in advance for up to maxLength bytes about to be written.
        evict(cache, maxLength)
    }

    override fun onSpanAdded(cache: Cache, span: CacheSpan) {
        spanTree.add(span)
        // Spans whose key yields no content id are tracked only in spanTree and totalBytes.
        CacheUrls.getCacheContentIdFromPath(span.key)?.let { key ->
            statesByKey.getOrPut(key) {
                KeyState(reservedBytes)
            }.addSpan(span)
        }
        totalBytes += span.length

        evict(cache, 0)
    }

    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {
        // The old span must leave the tree before the new one enters, since its position depends
        // on the timestamp that just changed.
        onSpanRemoved(cache, oldSpan)
        onSpanAdded(cache, newSpan)
    }

    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
        CacheUrls.getCacheContentIdFromPath(span.key)?.let { key ->
            statesByKey[key]?.let { state ->
                state.removeSpan(span)
            }
        }

        spanTree.remove(span)
        totalBytes -= span.length
    }

    private fun evict(cache: Cache, extraBytes: Long) {
        // For example, with a 100 MB target, 95 MB cached and 10 MB about to be written,
        // excessBytes is 5 MB and spans are chosen until at least 5 MB are freed.
        var excessBytes = totalBytes + extraBytes - targetBytes
        if (excessBytes <= 0) {
            return
        }

        // Evict spans of contents that hold enough bytes, except their protected head spans.
        spanTree.forEach { span ->
            if (excessBytes <= 0) {
                // This skips only the current element; iteration continues but selects nothing
                // more.
                return@forEach
            }

            span.stateOf()?.let { state ->
                if (state.hasEnoughBytes() && state.isEvictable(span)) {
                    pendingEviction.add(span)
                    excessBytes -= span.length
                }
            }
        }
        // Removal waits until iteration ends because removing a span calls back into
        // onSpanRemoved, which changes spanTree; a failed removal is ignored.
        while (pendingEviction.isNotEmpty()) {
            runCatching {
                cache.removeSpan(pendingEviction.poll())
            }
        }

        // Evict remaining spans in LRU order, keeping protected head spans.
        spanTree.forEach {
            if (excessBytes <= 0) {
                return@forEach
            }
            // The second pass ignores the reserved-size rule and takes any span except a
            // prefetchable one that its content still protects.
            if (it.canPrefetch && it.stateOf()?.isEvictable(it) == false) {
                return@forEach
            }
            pendingEviction.add(it)

            excessBytes -= it.length
        }
        while (pendingEviction.isNotEmpty()) {
            runCatching { cache.removeSpan(pendingEviction.poll()) }
        }
    }

    /**
     * Null when the key yields no content id or no state exists for it.
     */
    private fun CacheSpan.stateOf() = CacheUrls.getCacheContentIdFromPath(key)?.let { statesByKey[it] }
}
