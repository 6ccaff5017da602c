/*
 * A text button that cancels automatic playback of the next video. init sets a default label, text
 * size and white color. bind and unbind only hold the context. On a click with no pending video
 * request, it marks the cancel on the context and reports the click to the event dispatcher. If
 * the player has finished, it also switches the finish behavior to the replay view and notifies
 * listeners.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior

/**
 * 다음 동영상 재생 취소 버튼
 * - 터치 시 [com.naver.prismplayer.ui.listener.UiEventDispatcher.onClick] 을 호출한다.
 * - 재생이 끝난 상태이면 [PrismUiContext.videoFinishBehavior] 를 [VideoFinishBehavior.REPLAY_VIEW] 로 변경한다.
 */
class NextVideoCancelTextView @JvmOverloads constructor(
        context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attributes, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    init {
        text = resources.getString(ResourceIds.string.prismplayer_player_cancel)
        // Compares with a fresh AppCompatTextView's default size, so 16sp applies only when no
        // size came from XML or style; a layout setting 18sp keeps 18sp.
        if (AppCompatTextView(context).textSize == this@NextVideoCancelTextView.textSize) {
            this@NextVideoCancelTextView.textSize = 16f
        }
        setTextColor(Color.WHITE)
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.let { uiContext ->
            if (uiContext.isVideoRequested.readValue()) {
                return super.performClick()
            }
            uiContext.isPlayNextVideoCanceled = true
            uiContext.eventDispatcher.onClick(this@NextVideoCancelTextView, -6)
            // Only a finished player switches to the replay view; during playback, only the cancel
            // flag and the click event are recorded.
            if (uiContext.player?.state == PrismPlayer.State.FINISHED) {
                // The value is written before listeners are told, so handlers that read
                // videoFinishBehavior already see REPLAY_VIEW.
                uiContext.videoFinishBehavior.writeValue(VideoFinishBehavior.REPLAY_VIEW)
                uiContext.dispatch { onFinishBehaviorChanged(VideoFinishBehavior.REPLAY_VIEW) }
            }
        }
        return super.performClick()
    }
}
