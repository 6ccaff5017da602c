/*
 * Shows a previous-video button whose visibility, enabled state and right margin follow a bound
 * PrismUiContext. bind stores the context, ties visibility to the stream type combined with
 * useNextPrevButton, ties enablement to isPrevVideoEnabled, then applies margins. unbind only
 * clears the stored context. A click while bound sets isVideoRequested and dispatches
 * onRequestPrev only if that flag was false. Rotation re-applies the orientation-specific margin
 * read from XML.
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

open class PrevButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

    /**
     * Right margins in pixels, truncated from the XML dimensions. -1 means not set, and if either
     * one is -1, updateMargins leaves the layout alone.
     */
    var landscapeMargin = -1
    var portraitMargin = -1

    private var prismUiContext: PrismUiContext? = null

    init {
        isClickable = true

        val a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.PrevButton)
        portraitMargin =
            a.getDimension(ResourceIds.styleable.PrevButton_prismplayer_portraitMarginRight, -1f)
                .toInt()
        landscapeMargin =
            a.getDimension(ResourceIds.styleable.PrevButton_prismplayer_landscapeMarginRight, -1f)
                .toInt()
        a.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        prismUiContext = uiContext

        // Hidden during ads even when useNextPrevButton is true; GONE means it takes no space in
        // the layout.
        uiContext.streamType.combineSubscribe(uiContext.useNextPrevButton) { (type, useNextPrevButton) ->
            visibility = if (type != StreamType.AD && useNextPrevButton) View.VISIBLE else View.GONE
        }

        uiContext.isPrevVideoEnabled.subscribe {
            isEnabled = it
        }

        updateMargins()
    }

    override fun unbind(uiContext: PrismUiContext) {
        prismUiContext = null
    }

    override fun performClick(): Boolean {
        return prismUiContext?.run {
            // The flag blocks repeated requests: while it reads true, further clicks skip the
            // dispatch but still run the normal click handling.
            val value: Boolean = isVideoRequested.readValue()
            if (!value) {
                isVideoRequested.writeValue(true)
                dispatch { onRequestPrev(true) }
            }
            super.performClick()
        } ?: super.performClick()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // The orientation may have changed, so the matching margin is picked again.
        updateMargins()
    }

    private fun updateMargins() {
        (layoutParams ?: return).apply {
            // This return leaves updateMargins itself, so layoutParams is not reassigned. Example:
            // portrait 16px and landscape 24px give rightMargin 24 after rotating to landscape;
            // any non-landscape orientation takes the portrait value.
            if (portraitMargin == -1 || landscapeMargin == -1) return

            // Only these four parameter types get the margin; any other type is reassigned
            // unchanged.
            when (this) {
                is LinearLayout.LayoutParams -> {
                    rightMargin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeMargin
                    else portraitMargin
                }
                is RelativeLayout.LayoutParams -> {
                    rightMargin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeMargin
                    else portraitMargin
                }
                is FrameLayout.LayoutParams -> {
                    rightMargin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeMargin
                    else portraitMargin
                }
                is ConstraintLayout.LayoutParams -> {
                    rightMargin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeMargin
                    else portraitMargin
                }
            }
        }.also { layoutParams = it }
    }
}
