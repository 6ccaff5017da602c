/*
 * Image button that hides itself while the player has finished and the finish behavior is
 * NEXT_VIDEO, and shows itself otherwise; a click is reported to the bound context's event
 * dispatcher before the normal click handling runs.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior

/**
 * 뒤로가기 버튼.
 * - 재생이 끝나고 다음 영상으로 넘어가는 경우에는 숨긴다.
 */
open class BackButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

    init {
        isClickable = true
    }

    private var uiContext: PrismUiContext? = null

    private fun updateVisibility() {
        // Before bind or after unbind there is no context, so visibility is left unchanged.
        val uiContext = uiContext ?: return
        visibility = if (uiContext.playerState.readValue() == PrismPlayer.State.FINISHED &&
            uiContext.videoFinishBehavior.readValue() == VideoFinishBehavior.NEXT_VIDEO
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Both subjects feed the same check, because a change in either one can flip the combined
        // condition.
        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.videoFinishBehavior.subscribe { updateVisibility() }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // When unbound, the click still runs the standard handling but reports nothing.
        uiContext?.eventDispatcher?.onClick(this, -1)
        return super.performClick()
    }
}
