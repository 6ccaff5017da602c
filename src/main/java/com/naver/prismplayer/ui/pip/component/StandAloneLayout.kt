/*
 * Shows or hides this layout to follow the overlay visibility flag of a PrismUiContext, fading
 * only when overlay animation is enabled. It stays hidden while the player state is FINISHED, and
 * player state changes can bring it back without a fade.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import ui.extensions.setVisibilityWithFade

class StandAloneLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent {

    override fun bind(uiContext: PrismUiContext): Unit = with(uiContext) {
        isOverlayVisible.subscribe { isVisible ->
            if (isVisible && playerState.readValue() != PrismPlayer.State.FINISHED) {
                // Fades in only if animation is on and the view is not already visible; otherwise
                // the duration is 0L and it shows at once.
                this@StandAloneLayout.setVisibilityWithFade(View.VISIBLE, if (isOverlayAnimate && visibility != View.VISIBLE) overlayAnimateDurationMs else 0L)
            } else if (visibility == View.VISIBLE) {
                // Hides only a visible view, so repeated hide signals while GONE do nothing.
                this@StandAloneLayout.setVisibilityWithFade(View.GONE, if (isOverlayAnimate) overlayAnimateDurationMs else 0L)
            }
        }
        // On a state change, shows the layout without a fade if the player is unfinished and the
        // overlay flag is set.
        playerState.subscribe { state ->
            player?.let { player ->
                if (!player.isFinished && isOverlayVisible.readValue()) {
                    setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) = Unit
}
