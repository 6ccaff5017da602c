/*
 * Shows or hides a centred overlay based on player state, buffering view visibility and seek bar
 * dragging. It goes GONE when the buffering view appears, while seeking, and on FINISHED or ERROR.
 * It shows during initial buffering or loading, and on PLAYING or PAUSED unless a seek is in
 * progress; when seeking stops, it returns only for PLAYING or PAUSED while no buffering view is
 * visible.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener

/**
 * 버퍼링 뷰가 보이거나 시크 중일 때는 숨겨지는 중앙 오버레이
 */
open class CenterOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    UiComponent,
    UiEventListener {

    private var uiContext: PrismUiContext? = null

    private var seeking = false

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // This only hides; the overlay comes back on a later player state change or when seeking
        // stops.
        uiContext.isBufferingViewVisible.subscribe {
            if (it) {
                visibility = View.GONE
            }
        }

        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.INITIAL_BUFFERING, PrismPlayer.State.LOADING -> {
                    visibility = View.VISIBLE
                }
                PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED -> {
                    if (seeking) {
                        // Stays hidden during a drag; onStopTrackingSeekBar restores visibility.
                        return@subscribe
                    }
                    visibility = View.VISIBLE
                }
                PrismPlayer.State.FINISHED -> {
                    visibility = View.GONE
                }
                PrismPlayer.State.ERROR -> {
                    visibility = View.GONE
                }
                else -> Unit
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onStartTrackingSeekBar() {
        seeking = true
        visibility = View.GONE
    }

    override fun onStopTrackingSeekBar() {
        seeking = false
        // With no bound context the state is null, the check fails, and the overlay stays hidden.
        if (arrayOf(PrismPlayer.State.PAUSED, PrismPlayer.State.PLAYING)
                .contains(uiContext?.playerState?.readValue())
        ) {

            if (uiContext?.isBufferingViewVisible?.readValue() == true) {
                return
            }

            visibility = View.VISIBLE
        }
    }
}
