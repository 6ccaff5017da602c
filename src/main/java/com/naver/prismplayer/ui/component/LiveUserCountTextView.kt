/*
 * Shows the live viewer count and hides itself unless there is count text, the stream is live and
 * the scale bias is at least 1. bind subscribes to the count and isLive together and to scaleBias
 * on its own, and each update reruns the same visibility check against the stored context.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe

open class LiveUserCountTextView @JvmOverloads constructor(context: Context,
                                                           set: AttributeSet? = null,
                                                           defStyle: Int = 0) : AppCompatTextView(context, set, defStyle), UiComponent {
    private var uiContext: PrismUiContext? = null

    private fun updateVisibility() {
        uiContext?.also {
            // For example, a scale bias of 0.8 hides the view even for a live stream with a count.
            val isVisible =
                it.liveUserCount.value.isNotEmpty() && it.isLive.value && it.scaleBias.value >= 1f

            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Only the count is destructured, but isLive is combined in so that a change in live
        // status also rechecks visibility.
        uiContext.liveUserCount.combineSubscribe(uiContext.isLive) { (liveUserCount) ->
            text = liveUserCount
            updateVisibility()
        }

        uiContext.scaleBias.subscribe {
            updateVisibility()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // With the context cleared, later updateVisibility calls do nothing.
        this.uiContext = null
    }
}
