/*
 * Shows a short notice when a multi-view layout starts: GRID gets a description string and LIST
 * gets empty text.
 */
package com.naver.prismplayer.ui.component.multiview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ui.extensions.animateAlpha
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.listener.UiEventListener

open class MultiViewNoticeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle), UiEventListener {

    override fun onInitMultiViewLayout(type: MultiViewLayout.Type) {
        text = when (type) {
            MultiViewLayout.Type.GRID -> {
                context.getString(ResourceIds.string.prismplayer_multiview_grid_notice_description)
            }
            MultiViewLayout.Type.LIST -> ""
        }
        // Resetting to 0 keeps the view invisible for LIST and starts every GRID fade-in from
        // transparent.
        alpha = 0f
        if (text.isNotEmpty()) {
            animateAlpha(1f)
            // The fade-out is scheduled 3 seconds later.
            postDelayed({ animateAlpha(0f) }, NOTICE_DURATION_MS)
        }
    }

    companion object {
        private const val NOTICE_DURATION_MS = 3000L
    }
}
