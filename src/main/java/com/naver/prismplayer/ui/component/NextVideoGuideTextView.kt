/*
 * A guide label shown alongside the next-video button. init resolves a top margin for each
 * orientation, the guide color, the text size and the label. bind applies the top margin for the
 * current orientation and subscribes to next-video metadata, which recolors the text.
 * Configuration changes apply the margin again. unbind does nothing, and no context is kept.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import androidx.core.content.ContextCompat

/**
 * 다음 재생 버튼 visible 할 때 같이 보여줄 안내 문구
 */
open class NextVideoGuideTextView @JvmOverloads constructor(
        context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attributes, defStyleAttr), UiComponent {

    private var portraitMarginTop = 0
    private var landscapeMarginTop = 0

    private var guideColor = 0

    init {
        // 14dp is converted to pixels here and serves only as the fallback for the style
        // attributes read below.
        portraitMarginTop = resources.displayMetrics.let {
            it.dpToPxWithMetrics(14f)
        }
        landscapeMarginTop =resources.displayMetrics.let {
            it.dpToPxWithMetrics(14f)
        }
        val styleArray = context.obtainStyledAttributes(
                attributes, ResourceIds.styleable.NextVideoGuideTextView
        )
        // getDimensionPixelSize returns the 14dp fallback when the attribute is absent.
        portraitMarginTop = styleArray.getDimensionPixelSize(
                ResourceIds.styleable.NextVideoGuideTextView_prismplayer_next_video_guide_portrait_margin_top,
                portraitMarginTop
        )
        landscapeMarginTop = styleArray.getDimensionPixelSize(
                ResourceIds.styleable.NextVideoGuideTextView_prismplayer_next_video_guide_landscape_margin_top,
                landscapeMarginTop
        )
        // The color is kept in a field because bind restores it whenever the next video is not an
        // out-stream ad.
        guideColor = styleArray.getColor(
                ResourceIds.styleable.NextVideoGuideTextView_prismplayer_guideColor,
                ContextCompat.getColor(context, ResourceIds.color.prismplayer_primary_color_green)
        )
        styleArray.recycle()
        // Applies 13sp only when the text size still equals a plain AppCompatTextView's default,
        // so a size set in XML or a style wins.
        if (AppCompatTextView(context).textSize == this@NextVideoGuideTextView.textSize) {
            this@NextVideoGuideTextView.textSize = 13f
        }
        setTextColor(guideColor)
        text = resources.getString(ResourceIds.string.prismplayer_player_next)
    }

    override fun bind(uiContext: PrismUiContext) {
        // Applies the margin at bind time; onConfigurationChanged calls the same method again
        // after a rotation.
        updateTopMargin()
        uiContext.nextVideoMeta.subscribe { nextVideo ->
            val textColor = when {
                nextVideo.isOutStreamAd -> ContextCompat.getColor(context, ResourceIds.color.prismplayer_primary_color_blue)
                else -> guideColor
            }
            setTextColor(textColor)
        }
    }

    private fun updateTopMargin() {
        // Reads the params, sets topMargin, and assigns them back so a layout is requested; only
        // the four listed parent param types get the new margin.
        this@NextVideoGuideTextView.layoutParams = this@NextVideoGuideTextView.layoutParams.apply {
            val margin = when {
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> landscapeMarginTop
                else -> portraitMarginTop
            }
            when (this) {
                is LinearLayout.LayoutParams -> {
                    topMargin = margin
                }
                is RelativeLayout.LayoutParams -> {
                    topMargin = margin
                }
                is FrameLayout.LayoutParams -> {
                    topMargin = margin
                }
                is ConstraintLayout.LayoutParams -> {
                    topMargin = margin
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {

    }

    /**
     * 화면 Layout이 변경된 경우 Margin 처리를 한다.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateTopMargin()
    }
}
