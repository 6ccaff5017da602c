/*
 * Switches the text size between two XML dimensions as the bound context's scaleBias changes. It
 * uses the full size at a bias of 1 or more and the default size below that.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent

open class ReactiveTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {
    /**
     * Sizes in pixels, as getDimension returns them; 0 means the attribute was absent.
     */
    private var fullTextSize: Float = 0f
    private var defaultTextSize: Float = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.ReactiveTextView)
        defaultTextSize =
            a.getDimension(
                ResourceIds.styleable.ReactiveTextView_prismplayer_default_scale_bias_text_size,
                defaultTextSize
            )
        fullTextSize =
            a.getDimension(
                ResourceIds.styleable.ReactiveTextView_prismplayer_full_scale_bias_text_size,
                fullTextSize
            )
        a.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.scaleBias.subscribe {
            // If either size is missing, the text keeps its current size, so both attributes are
            // needed for any switching.
            if (fullTextSize == 0f || defaultTextSize == 0f) {
                return@subscribe
            }
            val isFullScale = it.toFloat().let { v -> v >= 1f }

            val textSize = if (isFullScale) {
                fullTextSize
            } else {
                defaultTextSize
            }
            // COMPLEX_UNIT_PX stops the already converted value from being scaled again, so 24px
            // stays 24px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
