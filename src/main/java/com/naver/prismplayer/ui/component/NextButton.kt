/*
 * An image button that asks the player UI for the next video. bind keeps the context and
 * subscribes to two things: the stream type combined with the next/prev setting, which decides
 * visibility, and the next-video-enabled flag, which decides the enabled state. It also applies a
 * left margin chosen by orientation, and each configuration change applies it again. A click reads
 * and writes the shared isVideoRequested flag, so only one next request is dispatched while that
 * flag stays true.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.NextButtonType

/**
 * 재생화면에서 다음 영상을 요청하는 버튼
 * - [StreamType] 과 다음/이전 버튼 사용 여부에 따라 [View.VISIBLE], [View.GONE] 처리 된다.
 * - 터치 시 onRequestNext 를 호출한다.
 */
open class NextButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

    /**
     * Set by bind and cleared by unbind; while it is null, performClick runs only the default
     * click handling.
     */
    private var uiContext: PrismUiContext? = null
    /**
     * Left margins are in pixels, and -1 means unset; updateMargins changes nothing unless both
     * margins are set.
     */
    var landscapeMargin = -1
    var portraitMargin = -1

    init {
        isClickable = true
        val array = context.obtainStyledAttributes(
            attrs, ResourceIds.styleable.NextButton
        )
        // getDimension returns pixels as a float, which toInt truncates; a missing attribute
        // yields -1f, so the field stays -1.
        portraitMargin = array.getDimension(ResourceIds.styleable.NextButton_prismplayer_portraitMarginLeft, -1f)
            .toInt()
        landscapeMargin = array.getDimension(ResourceIds.styleable.NextButton_prismplayer_landscapeMarginLeft, -1f)
            .toInt()
        array.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // The button is visible only for non-ad streams with next/prev buttons turned on; for
        // example, an AD stream hides it even when useNextPrevButton is true.
        uiContext.streamType
                .combineSubscribe(uiContext.useNextPrevButton) { (streamType, useNextPrevButton) ->
                    this.visibility = if (streamType != StreamType.AD && useNextPrevButton) View.VISIBLE
                    else View.GONE
                }
        uiContext.isNextVideoEnabled.subscribe {
            this.isEnabled = it
        }
        // Applies the margin for the current orientation at bind time; onConfigurationChanged
        // applies it again later.
        updateMargins()
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * 화면 Layout이 변경된 경우 Margin 처리를 한다.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateMargins()
    }

    private fun updateMargins() {
        val layoutParams = this.layoutParams
        if (layoutParams != null) {
            val margin = when {
                // This return leaves updateMargins entirely, so one unset margin turns off margin
                // handling in both orientations.
                portraitMargin == -1 || landscapeMargin == -1 -> return
                else -> {
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        landscapeMargin
                    else
                        portraitMargin
                }
            }
            // Only these four parent param types get the new left margin; other types are
            // reassigned below unchanged.
            when (layoutParams) {
                is LinearLayout.LayoutParams -> {
                    layoutParams.leftMargin = margin
                }
                is RelativeLayout.LayoutParams -> {
                    layoutParams.leftMargin = margin
                }
                is FrameLayout.LayoutParams -> {
                    layoutParams.leftMargin = margin
                }
                is ConstraintLayout.LayoutParams -> {
                    layoutParams.leftMargin = margin
                }
            }
            // Assigning layoutParams again makes the view request a layout, so the new margin
            // takes effect.
            this.layoutParams = layoutParams
        }
    }

    override fun performClick(): Boolean {
        uiContext?.let { uiContext ->
            if (uiContext.isVideoRequested.readValue()) {
                return super.performClick()
            }
            // The flag is set before dispatching, so later clicks here or on the replay button do
            // not dispatch again.
            uiContext.isVideoRequested.writeValue(true)
            uiContext.dispatch { onRequestNext(true, NextButtonType.OVERLAY) }
        }
        return super.performClick()
    }
}
