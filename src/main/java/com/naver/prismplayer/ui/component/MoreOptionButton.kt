/*
 * Shows a more-options button whose visibility follows the player state and stream type of the
 * bound PrismUiContext, and forwards each click to that context's event dispatcher before the
 * default click handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe

/**
 * 비디오의 더보기 버튼
 */
open class MoreOptionButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {
    private var uiContext: PrismUiContext? = null

    /**
     * Read from a styled attribute; when false, the button stays visible after playback finishes.
     */
    private var hideInFinished = true

    init {
        isClickable = true

        val videoActionAreaItemStyle = context.obtainStyledAttributes(attrs, R.styleable.MoreOptionButton)
        hideInFinished = videoActionAreaItemStyle.getBoolean(R.styleable.MoreOptionButton_prismplayer_option_hide_in_finished, hideInFinished)

        videoActionAreaItemStyle.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.combineSubscribe(uiContext.streamType) {
            val playerState = it.first
            val streamType = it.second

            // Hidden when finished or for any stream type other than CONTENT; the next check then
            // forces it visible on FINISHED if hideInFinished is false, even for a non-CONTENT
            // stream.
            visibility = if (playerState == PrismPlayer.State.FINISHED || streamType != StreamType.CONTENT) View.GONE else View.VISIBLE
            if (playerState == PrismPlayer.State.FINISHED && !hideInFinished) {
                visibility = View.VISIBLE
            }

        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // 더보기 버튼 클릭 이벤트 전달
        uiContext?.eventDispatcher?.onClick(this, -3)
        return super.performClick()
    }
}
