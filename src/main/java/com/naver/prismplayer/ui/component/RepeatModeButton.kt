/*
 * Shows an icon for the bound context's current repeat mode and reports clicks to the context's
 * event dispatcher. bind stores the context and redraws the icon whenever repeatMode emits. unbind
 * clears the context, after which clicks reach only the default handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.RepeatMode
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventDispatcher
import androidx.core.content.ContextCompat

open class RepeatModeButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

    private var prismUiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.prismUiContext = uiContext

        // A fresh drawable is loaded on each emission. Clicking does not change the icon by
        // itself; only a new repeatMode value does.
        uiContext.repeatMode.subscribe { repeatMode ->
            setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    when (repeatMode) {
                        RepeatMode.NONE -> ResourceIds.drawable.prismplayer_repeat_mode_none_icon
                        RepeatMode.ONE -> ResourceIds.drawable.prismplayer_repeat_mode_one_icon
                        RepeatMode.ALL -> ResourceIds.drawable.prismplayer_repeat_mode_all_icon
                    }
                )
            )
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.prismUiContext = null
    }

    override fun performClick(): Boolean {
        // When unbound, the dispatcher is null and no event is sent.
        val eventDispatcher: UiEventDispatcher? = prismUiContext?.eventDispatcher
        eventDispatcher?.onClick(this, -7)
        return super.performClick()
    }
}
