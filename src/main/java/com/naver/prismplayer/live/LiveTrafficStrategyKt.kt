/*
 * Applies live traffic limits to a PrismPlayer. Each new parameter set is stored in the player's
 * extras, and only a change from the stored set reaches the strategy, picked by the upper-cased
 * playable status.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.toUpperCaseUs

/**
 * 라이브 트래픽 파라미터를 변경합니다.
 */
fun PrismPlayer.setLiveTrafficParams(
    playableStatus: String?,
    maxBitrate: Long,
    strategy: LiveTrafficStrategy = DefaultLiveTrafficStrategy.DEFAULT
) {
    if (isFinished) {
        return
    }

    // The id falls back to an empty string when media or its meta is missing, and p2pEnabled keeps
    // its default.
    val next = LiveTrafficParams(media?.mediaMeta?.id ?: "", playableStatus, maxBitrate)
    val prior = getExtras()[LiveTrafficParams.OPAQUE_KEY] as? LiveTrafficParams
    // Data class equality drops repeats, so the same status and bitrate reported twice triggers
    // nothing the second time.
    if (prior == next) return
    getExtras()[LiveTrafficParams.OPAQUE_KEY] = next

    // Null or unlisted statuses are still stored but fire no callback.
    when (next.playableStatus?.toUpperCaseUs()) {
        "PLAYABLE" -> {
            // PLAYABLE로 복귀한 경우
            if (prior != null && prior.playableStatus != "PLAYABLE") {
                strategy.onBackToNormal(this)
            }
        }
        "FORCE_LOW_RESOLUTION" -> {
            // A bitrate of 0 or below skips the callback.
            if (next.maxBitrate > 0L) {
                strategy.onThrottlingRequired(this, next.maxBitrate)
            }
        }
        "PLAYABLE_LOW_RESOLUTION" -> {
            if (next.maxBitrate > 0L) {
                strategy.onThrottlingRecommended(this, next.maxBitrate)
            }
        }
        "UNPLAYABLE" -> {
            // 특별히 처리하지 않는다.
        }
    }
}
