/*
 * Adds to the base bottom overlay by hiding it for ad streams and showing it for any other stream
 * type, following each streamType change after bind.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout

/**
 * PrismPlayer 의 PIP 용 BottomOverlayLayout 입니다
 */
open class PipBottomOverlayLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BottomOverlayLayout(context, attrs, defStyleAttr) {

    override fun bind(uiContext: PrismUiContext) {
        // Base binding runs first, so the stream-type visibility set here is applied after it.
        super.bind(uiContext)
        uiContext.run {
            streamType.subscribe {
                visibility = if (it == StreamType.AD) View.GONE else View.VISIBLE
            }
        }
    }
}
