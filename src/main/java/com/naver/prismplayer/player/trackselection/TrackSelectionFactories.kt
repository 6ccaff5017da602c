package com.naver.prismplayer.player.trackselection

import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.common.util.Clock
import com.naver.prismplayer.player.PlaybackParams

/** Builds the adaptive track selection factory from [params] and [trackSelectionDelegate]. */
internal fun createAdaptiveFactory(
    params: PlaybackParams,
    trackSelectionDelegate: AdaptiveTrackSelector,
): ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory(
    trackSelectionDelegate = trackSelectionDelegate,
    minDurationMs = params.minDurationForQualityIncreaseMs,
    maxDurationMs = params.maxDurationForQualityDecreaseMs,
    minDurationForQualityIncreaseMs = params.minDurationToRetainAfterDiscardMs,
    maxWidth = Int.MAX_VALUE,
    maxHeight = Int.MAX_VALUE,
    bandwidthFraction = params.bandwidthFraction,
    bufferedFraction = params.bufferedFractionToLiveEdgeForQualityIncrease,
    clock_ = Clock.DEFAULT,
)
