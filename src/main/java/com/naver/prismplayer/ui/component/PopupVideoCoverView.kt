/*
 * Extends the video cover so that its opacity follows the popup offset.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

class PopupVideoCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : VideoCoverView(context, attrs, defStyleAttr), UiComponent {

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)

        uiContext.popupOffset.subscribe {
            alpha = it
            // At an offset of 0f the cover is fully transparent and not clickable, and any other
            // offset makes it clickable.
            isClickable = it != 0f
        }
    }

}
