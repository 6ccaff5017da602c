/*
 * A FrameLayout that resizes itself and rewrites its own margins whenever the UI context's scale
 * bias changes, switching between two sets of pixel values read from XML attributes. The init
 * block loads the default set and the full set once. On each scaleBias value, bind picks the full
 * set when the bias is at least 1 and the default set otherwise, then writes the result back into
 * the view's layout params.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent

/**
 * 현재 Scale Bias에 따라 사이즈를 변경하여 주는 레이아웃 클래스
 */
open class ReactiveSizeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent {
    /**
     * Square edge length in pixels used while the bias is below 1. It is 0 when the attribute is
     * absent, and together with fullScaleBiasSize it decides whether the size is applied at all.
     */
    private var defaultScaleBiasSize = 0
    private var fullScaleBiasSize = 0
    /**
     * Margins used while the bias is below 1, while the full* fields hold the values for a bias of
     * 1 or more. Each is 0 when its attribute is missing.
     */
    private var defaultScaleBiasMarginTop = 0
    private var defaultScaleBiasMarginBottom = 0
    private var defaultScaleBiasMarginLeft = 0
    private var defaultScaleBiasMarginRight = 0
    private var fullScaleBiasMarginTop = 0
    private var fullScaleBiasMarginBottom = 0
    private var fullScaleBiasMarginLeft = 0
    private var fullScaleBiasMarginRight = 0


    override fun bind(uiContext: PrismUiContext) {
        // The mutated params are assigned back to layoutParams at the end of the block, which
        // makes the view request a new layout; changing the fields alone would not re-measure it.
        uiContext.scaleBias.subscribe { bias ->
            this.layoutParams.apply {
                // Example: with a default size of 32px and a full size of 48px, a bias of 0.5
                // gives 32, and a bias of 1.0 or 1.2 gives 48.
                val size = if (bias >= 1F) fullScaleBiasSize else defaultScaleBiasSize
                // Width and height are overwritten only when both sizes were given as positive
                // values; otherwise the XML dimensions stay.
                if (fullScaleBiasSize > 0 && defaultScaleBiasSize > 0) {
                    width = size
                    height = size
                }
                // Margins, unlike size, are written on every emission, so any side left unset in
                // attributes becomes 0 and replaces the margin given in the parent layout.
                val marginLeft = if (bias >= 1F) fullScaleBiasMarginLeft else defaultScaleBiasMarginLeft
                val marginRight = if (bias >= 1F) fullScaleBiasMarginRight else defaultScaleBiasMarginRight
                val marginTop = if (bias >= 1F) fullScaleBiasMarginTop else defaultScaleBiasMarginTop
                val marginBottom = if (bias >= 1F) fullScaleBiasMarginBottom else defaultScaleBiasMarginBottom
                // Margins are applied only when the params are one of these four types; params of
                // any other type get only the size change.
                when (this) {
                    is LinearLayout.LayoutParams -> {
                        leftMargin = marginLeft
                        rightMargin = marginRight
                        topMargin = marginTop
                        bottomMargin = marginBottom
                    }
                    is RelativeLayout.LayoutParams -> {
                        leftMargin = marginLeft
                        rightMargin = marginRight
                        topMargin = marginTop
                        bottomMargin = marginBottom
                    }
                    is FrameLayout.LayoutParams -> {
                        leftMargin = marginLeft
                        rightMargin = marginRight
                        topMargin = marginTop
                        bottomMargin = marginBottom
                    }
                    is ConstraintLayout.LayoutParams -> {
                        leftMargin = marginLeft
                        rightMargin = marginRight
                        topMargin = marginTop
                        bottomMargin = marginBottom
                    }
                }

            }.run { layoutParams = this }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }

    init {
        // The fields are declared above this block, so they already hold 0, which serves as the
        // fallback for each missing attribute.
        context.obtainStyledAttributes(attrs, R.styleable.ReactiveSizeLayout).apply {
            defaultScaleBiasSize = getDimensionPixelSize(
                R.styleable.ReactiveSizeLayout_prismplayer_default_scale_bias_size,
                defaultScaleBiasSize
            )
            fullScaleBiasSize = getDimensionPixelSize(
                R.styleable.ReactiveSizeLayout_prismplayer_full_scale_bias_size,
                fullScaleBiasSize
            )

            defaultScaleBiasMarginTop = getDimensionPixelSize(
                R.styleable.ReactiveSizeLayout_prismplayer_default_scale_bias_margin_top,
                defaultScaleBiasMarginTop
            )
            defaultScaleBiasMarginBottom = getDimensionPixelSize(
                R.styleable.ReactiveSizeLayout_prismplayer_default_scale_bias_margin_bottom,
                defaultScaleBiasMarginBottom
            )
            defaultScaleBiasMarginLeft = getDimensionPixelSize(
                R.styleable.ReactiveSizeLayout_prismplayer_default_scale_bias_margin_left,
                defaultScaleBiasMarginLeft
            )
            defaultScaleBiasMarginRight = getDimensionPixelSize(
                R.styleable.ReactiveSizeLayout_prismplayer_default_scale_bias_margin_right,
                defaultScaleBiasMarginRight
            )

            fullScaleBiasMarginTop = getDimensionPixelSize(
                R.styleable.ReactiveSizeLayout_prismplayer_full_scale_bias_margin_top,
                fullScaleBiasMarginTop
            )
            fullScaleBiasMarginBottom = getDimensionPixelSize(
                R.styleable.ReactiveSizeLayout_prismplayer_full_scale_bias_margin_bottom,
                fullScaleBiasMarginBottom
            )
            fullScaleBiasMarginLeft = getDimensionPixelSize(
                R.styleable.ReactiveSizeLayout_prismplayer_full_scale_bias_margin_left,
                fullScaleBiasMarginLeft
            )
            fullScaleBiasMarginRight = getDimensionPixelSize(
                R.styleable.ReactiveSizeLayout_prismplayer_full_scale_bias_margin_right,
                fullScaleBiasMarginRight
            )
            // The TypedArray is recycled only after every value has been read; no getter may run
            // after this.
            recycle()
        }
    }
}
