/*
 * Keeps a popup title label sized to whichever text is current: the video title, a fixed label
 * during ads, or the next video's title when playback moves on to it.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior
import ui.extensions.fitWidthToText

class PopupTitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.title.subscribe {
            this.fitWidthToText(it)
        }

        uiContext.streamType.subscribe {
            // Because this when is used as an expression, it must cover every StreamType, so a new
            // stream type will not compile until it is given a text here.
            val textToResize = when (it) {
                StreamType.CONTENT -> uiContext.title.value
                StreamType.OUT_STREAM_AD,
                StreamType.AD -> {
                    "광고 재생 중"
                }
            }
            this.fitWidthToText(textToResize)
        }

        // 다음 비디오 전환 상황
        uiContext.videoFinishBehavior.subscribe {
            // Other finish behaviors leave the label as it is.
            if (it == VideoFinishBehavior.NEXT_VIDEO) {
                this.fitWidthToText(uiContext.nextVideoMeta.value.title)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }


}
