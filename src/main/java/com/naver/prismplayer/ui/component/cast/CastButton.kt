/*
 * Shows a cast button whose visibility and selected state follow the player and cast session. bind
 * stores the context and subscribes to stream type, player state, finish behavior, live status and
 * cast events, each of which recomputes visibility; cast events also set the selection from scan
 * and connection changes. Clicks go to the bound context's event dispatcher.
 */
package com.naver.prismplayer.ui.component.cast

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior

class CastButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(
    context,
    attrs,
    defStyleAttr
), UiComponent {

    /**
     * Set by bind and cleared by unbind; clicks reach a dispatcher only while it is set.
     */
    private var boundContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        boundContext = uiContext
        uiContext.streamType.subscribe {
            updateVisibility(uiContext)
        }
        uiContext.playerState.subscribe {
            updateVisibility(uiContext)
        }
        uiContext.videoFinishBehavior.subscribe {
            updateVisibility(uiContext)
        }
        uiContext.liveStatusModel.subscribe {
            updateVisibility(uiContext)
        }
        // Seeds selection from the current cast session before any cast event arrives.
        isSelected = CastManager.isCastActive(uiContext.player)
        uiContext.castEvent.subscribe(false) {
            when (it) {
                is CastEvent.ScanStopped -> {
                    isSelected = false
                }
                is CastEvent.DeviceConnected -> {
                    isSelected = true
                }
                is CastEvent.DeviceDisconnected -> {
                    isSelected = false
                }
                else -> {}
            }
            // Runs after the selection update because visibility at FINISHED depends on
            // isSelected.
            updateVisibility(uiContext)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        boundContext = null
    }

    // Visible only while cast devices are available and no ad, finished-with-next-video or not-yet-started live state applies
    private fun updateVisibility(context: PrismUiContext) {
        // Example: with devices found, an AD stream while PLAYING fails the second clause, so
        // GONE; at FINISHED it shows only when finish behavior is not NEXT_VIDEO and the button is
        // selected.
        visibility = if (CastManager.getDevices()?.isNotEmpty() == true &&
            (context.streamType.readValue() != StreamType.AD ||
                    context.playerState.readValue() == PrismPlayer.State.FINISHED) &&
            (context.playerState.readValue() != PrismPlayer.State.FINISHED ||
                    context.videoFinishBehavior.readValue() != VideoFinishBehavior.NEXT_VIDEO && isSelected) &&
            (!context.isLive.readValue() || context.liveStatusModel.readValue().liveStatus == LiveStatus.STARTED)
        ) VISIBLE else GONE
    }

    override fun performClick(): Boolean {
        boundContext?.eventDispatcher?.onClick(this, -16)
        return super.performClick()
    }
}
