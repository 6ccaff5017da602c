/*
 * A "replay" text button offered when the next video can be played. init adds a small replay icon
 * on the left unless XML already supplied compound drawables, then sets the label, text size and
 * white color. A click with no pending request sets the shared isVideoRequested flag and
 * dispatches onRequestReplay with ReplayButtonType.NEXT_VIDEO. After that, clicks here or on
 * NextButton run only the default handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import androidx.core.content.ContextCompat

/**
 * 다음 재생 재생가능 시, 다시 보기 버튼
 * - 터치 시 [PrismUiContext.isVideoRequested] = true 로 설정 후
 *   [ReplayButtonType.NEXT_VIDEO] 로 onRequestReplay 를 호출한다.
 */
class NextVideoReplayButton @JvmOverloads constructor(
        context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, set, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    init {
        // compoundDrawables holds four entries, with null for each empty side, so this is true
        // only when no side has a drawable; a drawable from XML is kept.
        if (compoundDrawables.filterNotNull().isEmpty()) {
            // The 6dp gap between icon and text is set only together with the default icon.
            compoundDrawablePadding = resources.displayMetrics.let {
                it.dpToPxWithMetrics(6f)
            }
            setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, ResourceIds.drawable.prismplayer_replay_small_button), null, null, null
            )
        }
        text = resources.getString(ResourceIds.string.prismplayer_player_replay)
        // Applies 15sp only when the size matches a plain AppCompatTextView's default, so an XML
        // or style size is kept.
        if (AppCompatTextView(context).textSize == this@NextVideoReplayButton.textSize) {
            this@NextVideoReplayButton.textSize = 15f
        }
        setTextColor(Color.WHITE)
        isClickable = true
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
            // The flag is set before dispatching, so repeated clicks do not send another replay
            // request.
            uiContext.isVideoRequested.writeValue(true)
            uiContext.dispatch { onRequestReplay(true, ReplayButtonType.NEXT_VIDEO) }
        }
        return super.performClick()
    }
}
