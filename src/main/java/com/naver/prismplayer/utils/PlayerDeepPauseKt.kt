package com.naver.prismplayer.utils

import com.naver.prismplayer.PlayerBuilder
import com.naver.prismplayer.player.PrismPlayer

/**
 * 지정한 시간이 지나면 player를 deep pause 처리하는 [LiveDeepPauseHelper]를 등록한다.
 *
 * @param afterMs deep pause 처리까지 대기할 시간. (default 10초)
 */
fun PlayerBuilder.deepPauseOnBackgroundLive(
    afterMs: Long = 10_000
) = apply {
    // The helper only acts through events the player delivers to analytics listeners.
    withAnalyticsListener(LiveDeepPauseHelper(afterMs))
}

/**
 * Live 타입 Media를 bg진입 상태로 재생한다고 간주되는 시점에 콜백 처리한다.
 *
 * @param delayMillis bg진입 판단의 basis timeout(msec)
 * @param callback bg상태로 간주될 때 처리되는 콜백.
 */
fun PlayerBuilder.detectBackgroundPlayback(
    delayMillis: Long = 200,
    callback: PrismPlayer.(isPlaying: Boolean, isPiP: Any?) -> Any?
) = apply {
    withAnalyticsListener(BackgroundPlaybackDetector(delayMillis, callback))
}

/**
 * Kept as an alias that forwards afterMs unchanged, so both calls behave identically.
 */
@Deprecated(
    "use deepPauseOnBackgroundLive",
    replaceWith = ReplaceWith("deepPauseOnBackgroundLive(afterMs)")
)
fun PlayerBuilder.deepPauseOnLive(
    afterMs: Long = 10_000
) = deepPauseOnBackgroundLive(afterMs)
