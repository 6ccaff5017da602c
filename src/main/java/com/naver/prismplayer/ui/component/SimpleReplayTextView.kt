/*
 * A text version of the replay button. A tap sets the shared isVideoRequested flag and dispatches
 * one replay request with the type read from XML. Nothing is dispatched if a request is already
 * pending or no context is bound.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.ReplayButtonType

class SimpleReplayTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(
    context, attrs, defStyleAttr
), UiComponent {
    private var uiContext: PrismUiContext? = null
    private var replayType = ReplayButtonType.REPLAY

    init {
        context.obtainStyledAttributes(attrs, ResourceIds.styleable.SimpleReplayTextView).apply {
            // Reads the attribute as a ReplayButtonType ordinal, using 0 when it is absent. An
            // out-of-range value throws.
            replayType = ReplayButtonType.values()[getInt(ResourceIds.styleable.SimpleReplayTextView_prismplayer_replay_button_type, 0)]
            recycle()
        }
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        // Only stores the context. Nothing is subscribed here, so this view's state does not
        // follow the player.
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.run {
            if (isVideoRequested.readValue() == true) {
                return@run
            }
            isVideoRequested.writeValue(true)
            dispatch { onRequestReplay(true, replayType) }
        }
        return super.performClick()
    }
}
