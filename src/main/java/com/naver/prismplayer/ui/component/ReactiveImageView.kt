/*
 * Makes an image view follow the bound context's scaleBias, showing the full drawable from XML
 * once the bias reaches 1 and the default drawable below that.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent

open class ReactiveImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiComponent {
    private var fullDrawable: Drawable?
    private var defaultDrawable: Drawable?

    init {
        val a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.ReactiveImageView)
        defaultDrawable =
            a.getDrawable(ResourceIds.styleable.ReactiveImageView_prismlayer_default_scale_bias_drawable)
        fullDrawable =
            a.getDrawable(ResourceIds.styleable.ReactiveImageView_prismlayer_full_scale_bias_drawable)
        a.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.scaleBias.subscribe {
            // Without both drawables the view keeps whatever image it already had, for instance
            // one set through src.
            if (defaultDrawable == null || fullDrawable == null) {
                return@subscribe
            }
            // Comparing as a float means a bias of exactly 1 counts as full scale, but 0.99 does
            // not.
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
     * No reference to the context is kept here, so unbinding has nothing to release.
     */
    override fun unbind(uiContext: PrismUiContext) {
    }
}
