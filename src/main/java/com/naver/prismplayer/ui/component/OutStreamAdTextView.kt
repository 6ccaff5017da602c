/*
 * A grey 16sp label is shown only when playback involves an out-stream ad. Two subscriptions both
 * write visibility, and whichever emits last decides. A stream type change shows the label only
 * for OUT_STREAM_AD. When the finish behavior changes, NEXT_VIDEO checks the next video's
 * isOutStreamAd and REPLAY_VIEW rechecks the current stream type. Any other behavior leaves
 * visibility as it was.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.NextVideoMeta
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior

class OutStreamAdTextView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(
    context,
    set,
    defStyleAttr
), UiComponent {

    init {
        textSize = 16F;
        setTextColor(Color.parseColor("#9e9ea8"))
    }
    override fun bind(uiContext: PrismUiContext) {
        uiContext.streamType.subscribe {
            visibility = if (it == StreamType.OUT_STREAM_AD) View.VISIBLE else View.GONE
        }

        uiContext.videoFinishBehavior.subscribe {
            when (it) {
                VideoFinishBehavior.NEXT_VIDEO -> {
                    // The next-video meta is read once at this moment rather than subscribed to,
                    // so later meta changes alone do not update the label.
                    visibility = if ((uiContext.nextVideoMeta.readValue() as NextVideoMeta).isOutStreamAd) VISIBLE else GONE
                }
                VideoFinishBehavior.REPLAY_VIEW -> {
                    visibility = if (uiContext.streamType.readValue() == StreamType.OUT_STREAM_AD) VISIBLE else GONE
                }
                else -> {
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
