/*
 * Ad progress bar that, once bound, follows the bottom overlay height and sits centred within that
 * band with a fixed side margin. Each emitted height recomputes margins on the current layout
 * params for four parent layout types and assigns the params back. Any other layout type keeps its
 * margins and is only reassigned.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics

/**
 * 하단 오버레이 높이에 맞춰 위치와 좌우 여백을 조정하는 광고 ProgressBar.
 */
open class FloatingAdProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : AdProgressBar(context, attrs, defStyleAttr) {
    /**
     * Lazy, so the 15 dp value is converted to pixels with the display metrics on first use and
     * then reused.
     */
    private val horizontalMargin by lazy {
        resources.displayMetrics.dpToPxWithMetrics(15f)
    }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)

        uiContext.bottomOverlayHeight.subscribe { bottomOverlayHeight ->
            layoutParams.let {
                // Half the overlay height minus half the bar's height puts the bar's centre on the
                // overlay's midline. For example, an overlay of 120 px and a bar of 8 px give 60 −
                // 4 = 56 px.
                val heightMargin = bottomOverlayHeight / 2 - this.layoutParams.height / 2
                when (it) {
                    is LinearLayout.LayoutParams -> {
                        it.bottomMargin = heightMargin
                        it.leftMargin = horizontalMargin
                        it.rightMargin = horizontalMargin
                    }
                    is RelativeLayout.LayoutParams -> {
                        it.bottomMargin = heightMargin
                        it.leftMargin = horizontalMargin
                        it.rightMargin = horizontalMargin
                    }
                    is FrameLayout.LayoutParams -> {
                        it.bottomMargin = heightMargin
                        it.leftMargin = horizontalMargin
                        it.rightMargin = horizontalMargin
                    }
                    is ConstraintLayout.LayoutParams -> {
                        it.bottomMargin = heightMargin
                        it.leftMargin = horizontalMargin
                        it.rightMargin = horizontalMargin
                    }
                }
                // Assigning the params through the setter requests a new layout, so the changed
                // margins take effect.
                layoutParams = it
            }
        }
    }
}
