/*
 * A replay button whose tap asks the player, through the bound context's dispatcher, to replay
 * with a replay type read from XML. The shared isVideoRequested flag makes repeated taps dispatch
 * only once until something else clears it.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.ReplayButtonType

class SimpleReplayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ReactiveImageButton(
    context, attrs, defStyleAttr
), UiComponent {
    private var uiContext: PrismUiContext? = null
    private var replayType = ReplayButtonType.REPLAY

    init {
        context.obtainStyledAttributes(attrs, ResourceIds.styleable.SimpleReplayButton).apply {
            // Reads the attribute as an ordinal of ReplayButtonType, defaulting to 0. A value
            // outside the enum's range throws.
            replayType = ReplayButtonType.values()[getInt(ResourceIds.styleable.SimpleReplayButton_prismplayer_replay_button_type, 0)]
            recycle()
        }
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        super.unbind(uiContext)
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.run {
            if (isVideoRequested.readValue() == true) {
                // This exits only the run block, so super.performClick still runs.
                return@run
            }
            isVideoRequested.writeValue(true)
            dispatch { onRequestReplay(true, replayType) }
        }
        return super.performClick()
    }
}
