/*
 * Shows the ad progress bar in picture-in-picture only while an ad stream plays. Each time the
 * scale bias or player state changes, visibility is worked out again. On bind, a paused player's
 * duration, time-shift offset and position seed the bar. Stopping or finishing clears the
 * progress.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.component.advertise.AdProgressBar

/**
 * PIP 에서의 광고 프로그레스바를 담당하는 UI 컴포넌트입니다
 */
class PipAdProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AdProgressBar(context, attrs, defStyleAttr) {

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // 현재 재생 상태가 PAUSED 인 경우 프로그레스 초기값 설정
        if (uiContext.playerState.readValue() == State.PAUSED) {
            uiContext.player?.apply {
                // Millisecond values are cut to Int by toInt.
                max = duration.toInt()
                secondaryProgress = timeShiftOffsetMillis.toInt()
                progress = position.toInt()
            }
        }
        uiContext.run {
            // streamType is only read here, so a change of stream type alone does not run this
            // block.
            scaleBias.combineSubscribe(playerState) { (scale, state) ->
                if (streamType.readValue() != StreamType.AD) {
                    visibility = View.GONE
                    return@combineSubscribe
                }
                // For example, scale 1.0 with the overlay visible hides the bar. Scale 0.8 shows
                // it and, if playing, calls show().
                visibility = when {
                    scale.toBigDecimal() >= 1.0f.toBigDecimal() &&
                        isOverlayVisible.readValue() -> View.GONE

                    else -> {
                        applyPlayerState(state)
                        View.VISIBLE
                    }
                }

                // This runs even when the bar is hidden, so stale progress is cleared either way.
                when (state) {
                    State.STOPPED, State.FINISHED -> {
                        resetProgress()
                        stopProgress()
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Only PLAYING calls show(). Any other state leaves the bar as it is.
     */
    private fun applyPlayerState(state: PrismPlayer.State) {
        if (state == State.PLAYING) show()
    }

    /**
     * With no bound context the change is dropped too.
     */
    override fun onOverlayVisibilityChanged(visible: Boolean) {
        // 스케일이 1 일 때만 오버레이 가시성 변경을 전달합니다
        if (uiContext?.scaleBias?.readValue()?.toBigDecimal() == 1.0f.toBigDecimal()) super.onOverlayVisibilityChanged(visible)
    }
}
