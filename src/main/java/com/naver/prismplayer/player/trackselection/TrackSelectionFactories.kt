package com.naver.prismplayer.player.trackselection

import Qd.x_2
import androidx.media3.common.util.Clock
import com.naver.prismplayer.player.PlaybackParams

/** Builds the adaptive track selection factory from [params] and [trackSelectionDelegate]. */
internal fun createAdaptiveFactory(
    params: PlaybackParams,
    trackSelectionDelegate: AdaptiveTrackSelector,
): x_2.b_2 = AdaptiveTrackSelection.Factory(
    trackSelectionDelegate = trackSelectionDelegate,
    minDurationMs = params.minDurationForQualityIncreaseMs,
    maxDurationMs = params.maxDurationForQualityDecreaseMs,
    minDurationForQualityIncreaseMs = params.minDurationToRetainAfterDiscardMsValue,
    maxWidth = Int.MAX_VALUE,
    maxHeight = Int.MAX_VALUE,
    bandwidthFraction = params.bandwidthFraction,
    bufferedFraction = params.bufferedFractionToLiveEdgeForQualityIncrease,
    clock_ = Clock.DEFAULT,
)
