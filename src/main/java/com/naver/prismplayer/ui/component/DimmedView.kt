/*
 * Draws a dimmed background that fades in and out as the overlay's visibility changes. The XML
 * attributes supply a color, with a default given in init, or a drawable that replaces it. bind
 * subscribes to isOverlayVisible. It fades only on a real change, using a zero duration when
 * overlay animation is off. When seek bar tracking starts, any running fade is cut short and the
 * view is shown at once.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import ui.extensions.setVisibilityWithFade

/**
 * Dimmed background View.
 *
 * Attributes
 *
 * @attr R.styleable.DimmedView_prismplayer_background_color
 * @attr R.styleable.DimmedView_prismplayer_background_drawable
 *
 * @see R.styleable.DimmedView
 */
class DimmedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), UiComponent, UiEventListener {
    private var uiContext: PrismUiContext? = null
    private var backgroundDrawable: Drawable? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DimmedView)
        setBackgroundColor(
            typedArray.getColor(
                R.styleable.DimmedView_prismplayer_background_color, Color.parseColor("#80000000")
            )
        )
        // When set, the drawable replaces the color background applied just above.
        if (typedArray.hasValue(R.styleable.DimmedView_prismplayer_background_drawable)) {
            background = typedArray.getDrawable(R.styleable.DimmedView_prismplayer_background_drawable)
        }
        typedArray.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.isOverlayVisible.subscribe { visible ->
            when {
                // Fades in only if the view is not already VISIBLE, so repeated visible values do
                // not restart the fade.
                visible -> {
                    if (visibility != View.VISIBLE) {
                        setVisibilityWithFade(
                            View.VISIBLE,
                            if (uiContext.isOverlayAnimate) uiContext.overlayAnimateDurationMs else 0L
                        )
                    }
                }
                // Fades out to GONE only from VISIBLE; if the view is already hidden, a hidden
                // overlay leaves it unchanged.
                visibility == View.VISIBLE -> {
                    setVisibilityWithFade(
                        View.GONE, if (uiContext.isOverlayAnimate) uiContext.overlayAnimateDurationMs else 0L
                    )
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onStartTrackingSeekBar() {
        // The listener is detached first so that cancelling the running fade does not notify it,
        // before the view is forced VISIBLE.
        animation?.setAnimationListener(null)
        animation?.cancel()
        visibility = View.VISIBLE
    }
}
