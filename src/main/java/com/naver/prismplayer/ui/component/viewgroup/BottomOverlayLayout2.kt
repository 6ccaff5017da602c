/*
 * Publishes its layout-params height into the shared UI context once at bind and toggles
 * visibility from player state and finish behavior. bind stores the context, then subscribes to
 * playerState and videoFinishBehavior, both of which run updateVisibility. unbind only drops the
 * context, which turns later updateVisibility calls into no-ops.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior

/**
 * [ConstraintLayout] 기반의 하단 오버레이 레이아웃입니다.
 * 자신의 높이를 [PrismUiContext] 의 bottomOverlayHeight 값으로 알려주고,
 * 플레이어 상태에 따라 visibility 값을 조정합니다.
 */
open class BottomOverlayLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    private fun updateVisibility() {
        val uiContext = uiContext ?: return
        // state에 따라 view 보여주기
        when (uiContext.playerState.value) {
            PrismPlayer.State.ERROR -> {
                visibility = GONE
            }

            PrismPlayer.State.LOADING, PrismPlayer.State.INITIAL_BUFFERING, PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED -> {
                visibility = VISIBLE
            }

            PrismPlayer.State.FINISHED -> {
                // REPLAY_VIEW keeps the bar shown after playback ends; NEXT_VIDEO hides it while
                // keeping its layout space.
                visibility = when (uiContext.videoFinishBehavior.value) {
                    VideoFinishBehavior.REPLAY_VIEW -> VISIBLE
                    VideoFinishBehavior.NEXT_VIDEO -> INVISIBLE
                }
            }

            else -> Unit
        }
    }


    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Read once at bind, so later height changes are not republished; layoutParams must
        // already be set, and MATCH_PARENT or WRAP_CONTENT would be published as their negative
        // constants.
        uiContext.bottomOverlayHeight.value = layoutParams.height
        if (uiContext.player?.isFinished == true) {
            visibility = VISIBLE
        }

        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.videoFinishBehavior.subscribe { updateVisibility() }
    }


    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
