/*
 * Recovers from errors on sources with a DRM config by returning a feature-denial result, or null
 * to decline. It first denies HLS_FAST_CONVERT on non-live sources, then, unless the config is
 * origin, drops the config, clears cache entries and denies HLS_TEMPLATE.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Feature

class HlsErrorInterceptor : RecoveryPolicy {

    override fun recover(throwable: Throwable, retryCount: Int, elapsedMs: Long, player: Player): RecoveryPolicy.Result? {
        val source = player.mediaSource ?: return null
        source.drmConfig ?: return null

        // Declines unless getExoPlayerException finds a match for 0 or for 2.
        throwable.getExoPlayerException(0)
                ?: throwable.getExoPlayerException(2)
                ?: return null

        // Retry counts 0 through 3 are handled; 4 and above give up.
        if (retryCount > 3) {
            return null
        }

        if (!source.isLive && source.features.contains(Feature.HLS_FAST_CONVERT)) {
            return RecoveryPolicy.featuresResult(deniedFeatures = setOf(Feature.HLS_FAST_CONVERT))
        }

        val drmConfig = source.drmConfig
        if (drmConfig != null && drmConfig.isOrigin) {
            return null
        }

        // Clears the manifest resource and the cache entries before switching to HLS_TEMPLATE. A key that is
        // not a String skips the cache removal.
        source.drmConfig = null

        val extraCacheKey = source.extras["extra_player_cache_key"] as? String
        extraCacheKey?.let {
            PrismPlayerCache.removeCacheEntries(it)
        }

        return RecoveryPolicy.featuresResult(deniedFeatures = setOf(Feature.HLS_TEMPLATE))
    }
}
