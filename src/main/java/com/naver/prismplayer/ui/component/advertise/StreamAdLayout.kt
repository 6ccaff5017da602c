/*
 * Makes this layout the player's ad display surface while bound, wrapping it in a
 * StreamDisplayContainer on bind and clearing the player's advertisement on unbind. It also
 * animates with the overlay's visibility.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import ui.extensions.animateSlide

class StreamAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(context, attrs, def), UiComponent {

    override fun bind(uiContext: PrismUiContext) {
        uiContext.player?.setAdvertisement(StreamDisplayContainer(this))
        // animateSlide gets false when the overlay becomes visible and true when it hides, with 41
        // dp converted to pixels and the overlay's animation duration.
        uiContext.isOverlayVisible.subscribe {
            if (it) {
                this.animateSlide(false, resources.displayMetrics.dpToPxWithMetrics(41f).toFloat(), uiContext.overlayAnimateDurationMs)
            } else {
                this.animateSlide(true, resources.displayMetrics.dpToPxWithMetrics(41f).toFloat(), uiContext.overlayAnimateDurationMs)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        uiContext.player?.setAdvertisement(null)
    }
}
