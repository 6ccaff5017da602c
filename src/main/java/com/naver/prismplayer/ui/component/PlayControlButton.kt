/*
 * A play/pause toggle keeps isSelected true while the player is PLAYING. bind seeds the state from
 * the player directly and then follows playerState, where only PLAYING and PAUSED change the
 * selection. A click reports to the dispatcher and then pauses when selected. When not selected,
 * it either requests a replay if the state is IDLE or calls play. The click never flips isSelected
 * itself and relies on the next playerState emission.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.ReplayButtonType

open class PlayControlButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // A null player counts as not playing, so the button starts unselected.
        isSelected = uiContext.player?.state == PrismPlayer.State.PLAYING
        uiContext.playerState.subscribe(onChange = {
            isSelected = when (it) {
                PrismPlayer.State.PLAYING -> {
                    true
                }
                PrismPlayer.State.PAUSED -> {
                    false
                }
                else -> {
                    // States other than PLAYING and PAUSED keep the previous selection.
                    isSelected
                }
            }
        })
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.eventDispatcher?.onClick(this, -11)
        // The selection is read before pausing or playing, so it still reflects the state as of
        // the last emission.
        if (isSelected) {
            uiContext?.player?.pause()
        } else if (!isSelected) {
            val state = uiContext?.playerState?.readValue()
            // In IDLE there is nothing to resume, so a fresh replay request is issued instead of
            // play.
            if (state == PrismPlayer.State.IDLE) {
                // The request flag is written before the replay callback is dispatched, so
                // listeners running inside onRequestReplay already see it set.
                uiContext?.isVideoRequested?.writeValue(true)
                uiContext?.dispatch {
                    onRequestReplay(
                        true,
                        ReplayButtonType.REPLAY
                    )
                }
            } else {
                uiContext?.player?.play()
            }
        }
        return super.performClick()
    }
}
