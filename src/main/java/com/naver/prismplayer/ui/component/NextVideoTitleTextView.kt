/*
 * A single-line text view shows the next video's title, cut off with an ellipsis at the end, and
 * sets its top margin from the screen orientation. The constructor reads a portrait margin and a
 * landscape margin from XML attributes, each defaulting to 4dp, and reads a title color that
 * defaults to white. bind applies the margin and then passes every emitted next-video title to
 * fitWidthToText. onConfigurationChanged applies the margin again after a rotation, and unbind
 * does nothing.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import ui.extensions.fitWidthToText

open class NextVideoTitleTextView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributes, defStyleAttr), UiComponent {

    /**
     * Top margin in pixels used in portrait. Changing it takes effect only on the next
     * applyTopMargin call, which happens from bind or a configuration change.
     */
    var portraitMarginTop: Int = 0
    var landscapeMarginTop: Int = 0

    init {
        val displayMetrics = resources.displayMetrics
        // The 4dp defaults are assigned first so getDimensionPixelSize falls back to them when the
        // XML omits the attribute.
        portraitMarginTop = displayMetrics.dpToPxWithMetrics(4F)
        landscapeMarginTop = displayMetrics.dpToPxWithMetrics(4F)
        val attr =
            context.obtainStyledAttributes(attributes, R.styleable.NextVideoTitleTextView)
        portraitMarginTop = attr.getDimensionPixelSize(
                R.styleable.NextVideoTitleTextView_prismplayer_next_video_title_portrait_margin_top, portraitMarginTop)
        landscapeMarginTop = attr.getDimensionPixelSize(
                R.styleable.NextVideoTitleTextView_prismplayer_next_video_title_landscape_margin_top, landscapeMarginTop)
        // Only apply the default size when the text size is still the platform default
        if (AppCompatTextView(context).textSize == textSize)
            // The comparison is against a fresh AppCompatTextView built without attributes, so a
            // size set in XML or a style wins. The Float setter takes the value in sp.
            textSize = 16F

        val color = attr.getColor(R.styleable.NextVideoTitleTextView_prismplayer_titleColor, Color.WHITE)
        setTextColor(color)
        maxLines = 1

        ellipsize = TextUtils.TruncateAt.END
        // The typed array is recycled only after the last attribute read and must not be touched
        // afterwards.
        attr.recycle()
    }

    // Applies the top margin matching the current orientation
    private fun applyTopMargin() {
        val params = layoutParams
        val marginTop =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeMarginTop else portraitMarginTop
        // Only these four LayoutParams types get the margin. Any other type keeps its existing top
        // margin.
        when (params) {
            is LinearLayout.LayoutParams -> {
                params.topMargin = marginTop
            }
            is RelativeLayout.LayoutParams -> {
                params.topMargin = marginTop
            }
            is FrameLayout.LayoutParams -> {
                params.topMargin = marginTop
            }
            is ConstraintLayout.LayoutParams -> {
                params.topMargin = marginTop
            }
        }
        // Reassigning the params requests a new layout, so the changed margin actually shows.
        layoutParams = params
    }

    override fun bind(uiContext: PrismUiContext) {
        applyTopMargin()
        uiContext.nextVideoMeta.subscribe {
            this.fitWidthToText(it.title)
        }

    }

    override fun unbind(uiContext: PrismUiContext) = Unit

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The orientation may have flipped, so the margin is picked again from the landscape or
        // portrait value.
        applyTopMargin()
    }
}
