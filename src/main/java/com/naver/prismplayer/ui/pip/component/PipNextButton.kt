/*
 * Image button that requests the next video from the picture-in-picture overlay. bind stores the
 * context, drives visibility from stream type and render view size, ties the enabled state to
 * isNextVideoEnabled, and applies a left margin chosen by orientation. The margin is applied again
 * on each configuration change. A click sets isVideoRequested and dispatches onRequestNext, and
 * later clicks dispatch nothing while that flag stays true.
 */
package com.naver.prismplayer.ui.pip.component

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
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.combineSubscribe

open class PipNextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {
    /**
     * Set only between bind and unbind. While it is null, performClick only does the default click
     * handling.
     */
    private var uiContext: PrismUiContext? = null
    /**
     * -1 means unset. Both margins are read from XML attributes in init, and applyMargins does
     * nothing unless both are set.
     */
    var landscapeMargin = -1
    var portraitMargin = -1
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Recomputed whenever either stream emits, and useNextPrevButton is read at that moment
        // rather than subscribed to. For example, size (1280, 720) with a non-AD stream and the
        // flag on gives VISIBLE, while (720, 1280) gives GONE whatever the type.
        uiContext.streamType.combineSubscribe(uiContext.renderViewSize) { (type, size) ->
            visibility = if (size.first > size.second) {
                if (type != StreamType.AD && uiContext.useNextPrevButton.value) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        }
        uiContext.isNextVideoEnabled.subscribe {
            isEnabled = it
        }
        applyMargins()
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        applyMargins()
    }

    // Applies the left margin that matches the current orientation, once both margins are set.
    private fun applyMargins() {
        // Also a no-op while the view has no layout params, so a call from bind before the view is
        // attached changes nothing.
        if (layoutParams != null && portraitMargin != -1 && landscapeMargin != -1) {
            val layoutParams = layoutParams
            val margin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeMargin
            } else {
                portraitMargin
            }
            when (layoutParams) {
                is LinearLayout.LayoutParams -> layoutParams.leftMargin = margin
                is RelativeLayout.LayoutParams -> layoutParams.leftMargin = margin
                is FrameLayout.LayoutParams -> layoutParams.leftMargin = margin
                is ConstraintLayout.LayoutParams -> layoutParams.leftMargin = margin
            }
            // Reassigning the params makes the view take the changed margin into account in
            // layout.
            setLayoutParams(layoutParams)
        }
    }

    override fun performClick(): Boolean {
        uiContext?.apply {
            // A request is already pending, so no second onRequestNext is sent, though the click
            // is still handled normally.
            if (isVideoRequested.value) {
                return super.performClick()
            }
            isVideoRequested.writeValue(true)
            dispatch { onRequestNext(true, NextButtonType.OVERLAY) }
        }
        return super.performClick()
    }

    init {
        isClickable = true
        context.obtainStyledAttributes(attrs, R.styleable.PipNextButton).apply {
            // getDimension yields pixels, and toInt truncates them. A missing attribute falls back
            // to -1f, which becomes the -1 unset marker.
            portraitMargin = getDimension(R.styleable.PipNextButton_prismplayer_portraitMarginLeft, -1f).toInt()
            landscapeMargin = getDimension(R.styleable.PipNextButton_prismplayer_landscapeMarginLeft, -1f).toInt()
            recycle()
        }
    }
}
