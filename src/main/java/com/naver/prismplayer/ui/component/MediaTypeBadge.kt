/*
 * Shows a badge image on the player that is the live badge, a 360 VR badge or nothing, recomputing
 * image, visibility and selected state from the observable values of the bound PrismUiContext.
 * bind stores the context and subscribes to player state, live flag, seekability, finish behavior,
 * stream type with VR rendering, and viewer count with scale bias. Each subscriber routes into
 * updateLiveBadge, updateVisibilityByState or updateSelectedState, which read current values back
 * from the stored context. Seek-bar updates keep the selected state in step during playback, and a
 * click while behind the live edge may resume a paused player.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.isBufferedToEnd
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.UiEventListener
import androidx.core.content.ContextCompat

open class MediaTypeBadge @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiComponent, UiEventListener {
    private var uiContext: PrismUiContext? = null

    //라이브 이미지 resource
    private var liveBadgeDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.prismplayer_live_badge)
    //버튼 클릭시 실시간으로 이동과 재생을 같이 할지 여부
    private var realTimeAutoPlay: Boolean = false

    init {
        isClickable = true
        val videoActionAreaItemStyle =
                context.obtainStyledAttributes(attrs, R.styleable.MediaTypeBadge)
        //drawable
        if (videoActionAreaItemStyle.hasValue(R.styleable.MediaTypeBadge_prismplayer_live_badge_drawable)) {
            liveBadgeDrawable = videoActionAreaItemStyle.getDrawable(R.styleable.MediaTypeBadge_prismplayer_live_badge_drawable)
        }
        // Defaults to false when the attribute is absent.
        realTimeAutoPlay = videoActionAreaItemStyle.getBoolean(R.styleable.MediaTypeBadge_prismplayer_live_real_time_auto_play, realTimeAutoPlay)
        videoActionAreaItemStyle.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Set once right away so the badge reflects the live edge before any seekability or
        // seek-bar update arrives.
        isSelected = uiContext.isPlayingInLiveEdge()

        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.ERROR) {
                // Only hides; nothing in this subscriber makes the badge visible again, so later
                // emissions from the other subscribers must do that.
                visibility = View.GONE
            }
        }

        uiContext.isLive.subscribe {
            updateLiveBadge()
        }

        uiContext.isSeekable.subscribe {
            updateSelectedState()
        }

        uiContext.videoFinishBehavior.subscribe {
            updateVisibilityByState()
        }

        // Live streams go through the visibility rules, non-live VR shows the 360 badge, and
        // anything else is hidden through the Int.MIN_VALUE path of setDrawable.
        uiContext.streamType.combineSubscribe(uiContext.isVrRendering) {
            val isVr = it.second
            if (uiContext.isLive.readValue()) {
                updateVisibilityByState()
            } else if (isVr) {
                setDrawable(R.drawable.prismplayer_360_vr_badge_icon)
            } else {
                setDrawable(Int.MIN_VALUE)
            }
        }

        uiContext.liveUserCount.combineSubscribe(uiContext.scaleBias) {
            val userCount = it.first
            val scaleBias = it.second
            // The viewer-count variant is chosen only with a non-empty count at a scale of 1 or
            // more; for example scaleBias 0.8 falls back to the plain live badge.
            liveBadgeDrawable = ContextCompat.getDrawable(this@MediaTypeBadge.context,
                    if (userCount.isNotEmpty() && scaleBias >= 1f)
                        R.drawable.prismplayer_std_live_badge_icon_with_cv
                    else R.drawable.prismplayer_std_live_badge_icon)
            updateLiveBadge()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        updateSelectedState()
    }

    private fun updateSelectedState() {
        // Falls back to selected when no context is bound.
        isSelected = uiContext?.isPlayingInLiveEdge() ?: true
    }

    private fun updateVisibilityByState() {
        val playerState = uiContext?.playerState?.readValue()
        // When finished, only NEXT_VIDEO hides the badge; in any other state it shows only for
        // CONTENT streams.
        if (playerState == PrismPlayer.State.FINISHED) {
            val videoFinishBehavior = uiContext?.videoFinishBehavior?.readValue()
            when (videoFinishBehavior) {
                VideoFinishBehavior.NEXT_VIDEO -> visibility = View.GONE
                else -> visibility = View.VISIBLE
            }
        } else {
            val streamType = uiContext?.streamType?.readValue()
            if (streamType != StreamType.CONTENT) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    private fun setDrawable(drawableId: Int) {
        // Int.MIN_VALUE is this overload's value for hiding the view instead of loading a
        // resource.
        if (drawableId != Int.MIN_VALUE) {
            visibility = View.VISIBLE
            setImageDrawable(ContextCompat.getDrawable(context, drawableId))
        } else {
            visibility = View.GONE
        }
    }

    private fun setDrawable(drawable: Drawable?) {
        // A null drawable hides the view rather than clearing the image.
        if (drawable != null) {
            visibility = View.VISIBLE
            setImageDrawable(drawable)
        } else {
            visibility = View.GONE
        }
    }

    fun updateLiveBadge() {
        // Returning early keeps the VR badge set by the stream-type subscriber from being replaced
        // by the live badge or hidden.
        if (uiContext?.isVrRendering?.readValue() == true) {
            return
        }

        if (uiContext?.isLive?.readValue() == true && uiContext?.streamType?.readValue() == StreamType.CONTENT) {
            setDrawable(liveBadgeDrawable)
        } else {
            setDrawable(Int.MIN_VALUE)
        }
    }

    /**
     * Acts only when live, seekable and not at the live edge; with realTimeAutoPlay it also
     * resumes a paused player. The default click handling runs in every case.
     */
    override fun performClick(): Boolean {
        //라이브 상태인 경우만 실시간 클릭 동작 설정
        if (uiContext?.isLive?.readValue() == true
                && uiContext?.isPlayingInLiveEdge() == false
                && uiContext?.isSeekable?.readValue() == true) {

            uiContext?.player?.isBufferedToEnd()

            if (realTimeAutoPlay && uiContext?.playerState?.readValue() == PrismPlayer.State.PAUSED) {
                uiContext?.player?.play()
            }
        }

        return super.performClick()
    }

}
