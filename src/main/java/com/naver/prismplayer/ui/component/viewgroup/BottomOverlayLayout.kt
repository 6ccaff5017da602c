/*
 * Sizes a bottom bar by orientation and shows or hides it by player state. bind stores the
 * context, applies the height for the current configuration, then subscribes to playerState,
 * videoFinishBehavior and scaleBias, while onConfigurationChanged reapplies the height on
 * rotation. Every height change writes layoutParams.height and mirrors it into
 * bottomOverlayHeight, so layoutParams must exist before bind or a configuration change. unbind
 * only clears the stored context: any later callback leaves visibility untouched, and height
 * updates still resize the view but publish nothing.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.LinearLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize

/**
 * A layout whose height follows the orientation and is published to the bottomOverlayHeight of [PrismUiContext].
 * Its visibility follows the player state.
 */
open class BottomOverlayLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), UiComponent {

    /**
     * Set in bind and cleared in unbind; while null, updateVisibility returns early and the height
     * is not published.
     */
    private var uiContext: PrismUiContext? = null

    /**
     * height for portrait
     */
    private var portraitHeight: Int = resources.displayMetrics.dpToPxWithMetrics(46.0f)

    /**
     * height for landscape
     */
    private var landscapeHeight: Int = resources.displayMetrics.dpToPxWithMetrics(56.0f)

    /**
     * XML attributes override the dp defaults above; a missing attribute keeps the default, e.g.
     * 46dp converted to pixels for portrait.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BottomOverlayLayout)
        portraitHeight = a.getDimensionPixelSize(
            R.styleable.BottomOverlayLayout_prismplayer_portrait_height,
            portraitHeight
        )
        landscapeHeight = a.getDimensionPixelSize(
            R.styleable.BottomOverlayLayout_prismplayer_landscape_height,
            landscapeHeight
        )
        a.recycle()
    }

    private fun updateVisibility() {
        val uiContext = uiContext ?: return
        // States not listed below fall to else and keep the current visibility.
        when (uiContext.playerState.value) {
            PrismPlayer.State.ERROR -> {
                visibility = GONE
            }

            PrismPlayer.State.LOADING, PrismPlayer.State.INITIAL_BUFFERING, PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED -> {
                visibility = VISIBLE
            }

            PrismPlayer.State.FINISHED -> {
                // NEXT_VIDEO uses INVISIBLE, which hides the bar but keeps its space in layout,
                // unlike GONE on error.
                visibility = when (uiContext.videoFinishBehavior.value) {
                    VideoFinishBehavior.REPLAY_VIEW -> VISIBLE
                    VideoFinishBehavior.NEXT_VIDEO -> INVISIBLE
                }
            }

            else -> Unit
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateHeightForOrientation(resources.configuration.orientation)
        // Shows the bar for an already finished player whatever videoFinishBehavior is; the
        // subscriptions below may change it later.
        if (uiContext.player?.isFinished == true) {
            visibility = VISIBLE
        }

        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.videoFinishBehavior.subscribe { updateVisibility() }
        // A scaleBias of 1 or more forces the landscape height even in a portrait configuration;
        // below 1 the current configuration decides.
        uiContext.scaleBias.subscribe {
            val orientation = if (it >= 1f) Configuration.ORIENTATION_LANDSCAPE else {
                resources.configuration.orientation
            }
            updateHeightForOrientation(orientation)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun updateHeightForOrientation(orientation: Int?) {
        // A null orientation, as from a null newConfig, falls back to portraitHeight.
        if (orientation == null || orientation != Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = portraitHeight
        } else {
            layoutParams.height = landscapeHeight
        }
        // Publishes the chosen pixel height so other components can read it from the context.
        uiContext?.bottomOverlayHeight?.value = layoutParams.height
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // 회전에 따라서 height를 변경시켜준다.
        updateHeightForOrientation(newConfig?.orientation)
    }
}
