/*
 * Follows the context's overlay visibility, fading in or out over overlayAnimateDurationMs when
 * isOverlayAnimate is on and switching at once otherwise.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ui.extensions.setVisibilityWithFade
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

/**
 * Shows or hides along with the overlay visibility of [PrismUiContext], animated when enabled.
 */
class CompanionOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent {

    override fun bind(uiContext: PrismUiContext) {
        uiContext.isOverlayVisible.subscribe {
            if (it) {
                setVisibilityWithFade(
                        View.VISIBLE,
                        if (uiContext.isOverlayAnimate && visibility != View.VISIBLE) {
                            uiContext.overlayAnimateDurationMs
                        } else 0L
                    )
            } else if (visibility == View.VISIBLE) {
                setVisibilityWithFade(
                        View.GONE,
                        if (uiContext.isOverlayAnimate) {
                            uiContext.overlayAnimateDurationMs
                        } else 0L
                    )
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
