/*
 * A live overlay whose visibility follows the bound live status: it is shown for STOPPED or ENDED
 * and set to GONE for any other status. bind subscribes to the status model and unbind does
 * nothing.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

open class PipLiveOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent {

    override fun bind(model: PrismUiContext) {
        model.liveStatusModel.subscribe {
            // GONE rather than INVISIBLE, so the layout does not hold space for the hidden
            // overlay.
            when (it.liveStatus) {
                LiveStatus.STOPPED -> visibility = VISIBLE
                LiveStatus.ENDED -> visibility = VISIBLE
                else -> visibility = GONE
            }
        }
    }

    override fun unbind(model: PrismUiContext) {

    }
}
