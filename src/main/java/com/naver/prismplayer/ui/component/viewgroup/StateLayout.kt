/*
 * Shows or hides a ConstraintLayout group based on the bound player state and live status. Two bit
 * masks are read from layout attributes at construction and say which states make it visible, and
 * each state maps to one bit in the companion tables. If the live status is outside its mask, the
 * player state mask can still keep the layout shown.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent

open class StateLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), UiComponent, EventListener {

    companion object {
        // Bit flags matched against the visibility masks read from the layout attributes
        private val PLAYER_STATE_VISIBILITIES = mapOf(
            PrismPlayer.State.IDLE to 1,
            PrismPlayer.State.LOADING to 2,
            PrismPlayer.State.LOADED to 4,
            PrismPlayer.State.INITIAL_BUFFERING to 8,
            PrismPlayer.State.PAUSED to 16,
            PrismPlayer.State.PLAYING to 32,
            PrismPlayer.State.BUFFERING to 64,
            PrismPlayer.State.STOPPED to 128,
            PrismPlayer.State.FINISHED to 256,
            PrismPlayer.State.ERROR to 512
        )

        private val LIVE_STATUS_VISIBILITIES = mapOf(
            LiveStatus.BOOKED to 1,
            LiveStatus.STARTED to 2,
            LiveStatus.STOPPED to 4,
            LiveStatus.ENDED to 8
        )
    }

    /**
     * Bit mask of player states that show the layout. It defaults to 0, which matches no state
     * because every table bit is nonzero.
     */
    var playerStateValue: Int = 0
    /**
     * Mask of live statuses, in the same form. For example, 3 shows the layout for BOOKED and
     * STARTED.
     */
    var liveStateValue: Int = 0

    init {
        context.obtainStyledAttributes(
            attributes, R.styleable.StateLayout,
        ).also {
            playerStateValue = it.getInteger(
                R.styleable.StateLayout_prismplayer_state_visible, 0
            )
            liveStateValue = it.getInteger(
                R.styleable.StateLayout_prismplayer_live_state_visible, 0
            )
            it.recycle()
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            // OR-ing the state's bit into the mask leaves the mask unchanged only when that bit is
            // already set. With mask 48, PLAYING (32) gives 48 and shows the layout, while
            // BUFFERING (64) gives 112 and hides it.
            visibility = if (PLAYER_STATE_VISIBILITIES.getValue(it) or playerStateValue == playerStateValue) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        uiContext.liveStatusModel.subscribe {
            if (LIVE_STATUS_VISIBILITIES.getValue(it.liveStatus) or liveStateValue == liveStateValue) {
                visibility = View.VISIBLE
            } else {
                // A live status outside its mask hides the layout only when the current player
                // state is also outside its mask. Otherwise visibility is left as it is.
                if (PLAYER_STATE_VISIBILITIES.getValue(uiContext.playerState.value) or playerStateValue != playerStateValue) {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
