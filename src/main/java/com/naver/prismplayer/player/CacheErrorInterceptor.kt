/*
 * Handles a source-type playback error during cached playback by removing the stream's cache
 * entries and returning a result that denies the playback cache feature. It acts only on the first
 * attempt and returns null in every other case.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Feature
import androidx.media3.exoplayer.ExoPlaybackException

class CacheErrorInterceptor : RecoveryPolicy {
    override fun recover(
        e: Throwable,
        retryCount: Int,
        elapsedMs: Long,
        player: Player
    ): RecoveryPolicy.Result? {
        // All four conditions must hold: retryCount is 0, so a repeat failure with retryCount 1
        // gets null; the source lists PLAYBACK_CACHE; the strategy is not NONE; and hasCause
        // matches an ExoPlaybackException of TYPE_SOURCE.
        val shouldRetry = retryCount == 0 &&
            player.mediaSource?.features?.contains(Feature.PLAYBACK_CACHE) == true &&
            player.playbackOptionsState.cacheStrategy != CacheStrategy.NONE &&
            e.hasCause {
                it is ExoPlaybackException &&
                        it.type == ExoPlaybackException.TYPE_SOURCE
            }
        if (shouldRetry) {
            // An explicit cacheId wins over the source's cache key. If both are null, nothing is
            // removed, but the feature-denial result is still returned.
            val streamId =
                player.playbackOptionsState.cacheId ?: player.mediaSource?.getCacheKey()
            if (streamId != null) {
                PrismPlayerCache.removeCacheEntries(streamId)
            }

            return RecoveryPolicy.featuresResult(
                deniedFeatures = setOf(Feature.PLAYBACK_CACHE)
            )
        }
        return null
    }


}
