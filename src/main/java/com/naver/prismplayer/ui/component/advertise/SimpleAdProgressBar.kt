/*
 * Positions the ad progress bar by orientation. In landscape it gets 15 dp side margins and a
 * bottom margin that centres it vertically within the bottom overlay. In portrait all margins are
 * zero. The margins are recomputed on bind, on every bottomOverlayHeight change and on every
 * configuration change.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize

open class SimpleAdProgressBar @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : AdProgressBar(context, attributes, defStyleAttr) {

    /**
     * Converted to pixels once, from the display metrics at first use.
     */
    private val horizontalMargin: Int by lazy {
        resources.displayMetrics.dpToPxWithMetrics(15F)
    }

    private fun updateMargins(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Centres the bar inside the overlay using integer division: with a 120 px overlay and
            // a 10 px bar, 120/2 - 10/2 gives a 55 px bottom margin. If the overlay height is
            // missing, 0 is used, and the margin becomes negative.
            val margin = (uiContext?.bottomOverlayHeight?.readValue() ?: 0) / 2 - layoutParams.height / 2
            setMargins(horizontalMargin, 0, horizontalMargin, margin)
        } else {
            setMargins(0, 0, 0, 0)
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)
        updateMargins(resources.configuration.orientation)
        // Each emission recomputes the margins with the orientation current at that moment, not
        // the orientation at bind.
        uiContext.bottomOverlayHeight.subscribe {
            updateMargins(resources.configuration.orientation)
        }
    }

    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        val layoutParams = layoutParams

        // Only these four parent types get new margins; any other layout params are passed back
        // unchanged.
        when (layoutParams) {
            is LinearLayout.LayoutParams -> {
                layoutParams.topMargin = top
                layoutParams.bottomMargin = bottom
                layoutParams.leftMargin = left
                layoutParams.rightMargin = right
            }
            is RelativeLayout.LayoutParams -> {
                layoutParams.topMargin = top
                layoutParams.bottomMargin = bottom
                layoutParams.leftMargin = left
                layoutParams.rightMargin = right
            }
            is FrameLayout.LayoutParams -> {
                layoutParams.topMargin = top
                layoutParams.bottomMargin = bottom
                layoutParams.leftMargin = left
                layoutParams.rightMargin = right
            }
            is ConstraintLayout.LayoutParams -> {
                layoutParams.topMargin = top
                layoutParams.bottomMargin = bottom
                layoutParams.leftMargin = left
                layoutParams.rightMargin = right
            }
        }

        // Reassigning the params is what makes the view request a new layout with the changed
        // margins.
        setLayoutParams(layoutParams)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait, which clears all margins.
        updateMargins(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }
}
