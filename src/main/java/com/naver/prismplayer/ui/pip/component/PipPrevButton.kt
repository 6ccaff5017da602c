/*
 * Image button that requests the previous video from the picture-in-picture overlay, mirroring the
 * next button but using a right margin. bind keeps the context for clicks, shows the button only
 * for a wide render view with a non-AD stream and useNextPrevButton on, and follows
 * isPrevVideoEnabled for the enabled state. A click writes isVideoRequested before dispatching
 * onRequestPrev(true), so repeated clicks send no extra request while the flag is true. unbind
 * only clears the stored context.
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
import com.naver.prismplayer.ui.combineSubscribe

open class PipPrevButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {
    /**
     * Non-null only while bound. performClick reads it to reach isVideoRequested and dispatch.
     */
    private var uiContext: PrismUiContext? = null
    /**
     * -1 marks a margin as absent. Both values come from the PipPrevButton styleable in init.
     */
    var landscapeMargin = -1
    var portraitMargin = -1
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Either stream emitting re-evaluates visibility. A size of (720, 1280), or an AD stream,
        // gives GONE.
        uiContext.streamType.combineSubscribe(uiContext.renderViewSize) { (type, size) ->
            visibility = if (size.first > size.second) {
                if (type != StreamType.AD && uiContext.useNextPrevButton.value) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        }

        uiContext.isPrevVideoEnabled.subscribe {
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

    // Applies the right margin that matches the current orientation, once both margins are set.
    private fun applyMargins() {
        // Requires attached layout params and both margins, otherwise the current margin stays
        // untouched.
        if (layoutParams != null && portraitMargin != -1 && landscapeMargin != -1) {
            val layoutParams = layoutParams
            val margin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeMargin
            } else {
                portraitMargin
            }
            when (layoutParams) {
                is LinearLayout.LayoutParams -> layoutParams.rightMargin = margin
                is RelativeLayout.LayoutParams -> layoutParams.rightMargin = margin
                is FrameLayout.LayoutParams -> layoutParams.rightMargin = margin
                is ConstraintLayout.LayoutParams -> layoutParams.rightMargin = margin
            }
            setLayoutParams(layoutParams)
        }
    }

    override fun performClick(): Boolean {
        uiContext?.apply {
            // Guards against duplicate requests while one is pending. The flag is written before
            // dispatch so a fast second click also stops here.
            if (isVideoRequested.value) {
                return super.performClick()
            }
            isVideoRequested.writeValue(true)
            dispatch {
                onRequestPrev(true)
            }
        }
        return super.performClick()
    }

    init {
        isClickable = true
        context.obtainStyledAttributes(attrs, R.styleable.PipPrevButton).apply {
            // Dimensions resolve to pixels and are truncated by toInt, and an absent attribute
            // leaves -1.
            portraitMargin = getDimension(R.styleable.PipPrevButton_prismplayer_portraitMarginRight, -1f).toInt()
            landscapeMargin = getDimension(R.styleable.PipPrevButton_prismplayer_landscapeMarginRight, -1f).toInt()
            recycle()
        }
    }
}
