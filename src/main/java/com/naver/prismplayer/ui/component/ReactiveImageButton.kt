/*
 * Swaps the button's image between two XML-supplied drawables as the bound context's scaleBias
 * changes. Values of 1 or more pick the full drawable, and anything lower picks the default one.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent

open class ReactiveImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {
    private var fullDrawable: Drawable?
    private var defaultDrawable: Drawable?

    init {
        val a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.ReactiveImageButton)
        defaultDrawable =
            a.getDrawable(ResourceIds.styleable.ReactiveImageButton_prismlayer_default_scale_bias_drawable)
        fullDrawable =
            a.getDrawable(ResourceIds.styleable.ReactiveImageButton_prismlayer_full_scale_bias_drawable)
        a.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.scaleBias.subscribe {
            // Both drawables must be set; with either one missing, scaleBias changes leave the
            // current image untouched.
            if (defaultDrawable == null || fullDrawable == null) {
                return@subscribe
            }
            // Example: 0.75 gives the default drawable, while 1.0 or 1.5 gives the full one.
            val isFullScale = it.toFloat().let { v -> v >= 1f }

            val drawable = if (isFullScale) {
                fullDrawable
            } else {
                defaultDrawable
            }
            setImageDrawable(drawable)
        }
    }

    /**
     * Keeps no reference to the context, so there is nothing to clear.
     */
    override fun unbind(uiContext: PrismUiContext) {
    }
}
