/*
 * Play/pause button drawn with Lottie animations and driven by a PrismUiContext. bind subscribes
 * to stream type, time-machine state, player state and scale bias: these pick the animation pair,
 * keep isSelected equal to whether playback runs, and resize the view. performClick animates at
 * once, sets userClicked so the next player-state callback skips its own animation, then pauses,
 * plays or requests a replay.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize

/**
 * 재생/일시정지 버튼
 */
open class AnimationPlayControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr), UiComponent, UiEventListener {

    private var uiContext: PrismUiContext? = null

    /**
     * Set by performClick and cleared by the next non-buffering player-state callback, so a change
     * caused by a click is not animated twice.
     */
    private var userClicked: Boolean = false

    /**
     * first plays when switching to play (startAnimation with isPlay true), second otherwise;
     * stopAnimations replaces this pair for live content when useStopIcon is set.
     */
    private val pauseAnimations = Pair(
        "prismplayer_pause_to_play_animation_icon.json",
        "prismplayer_pause_animation_icon.json"
    )

    private val stopAnimations = Pair(
        "prismplayer_stop_to_play_animation_icon.json",
        "prismplayer_stop_animation_icon.json"
    )

    private var currentAnimations = pauseAnimations

    /**
     * Both start at 72dp, so they differ only when layout attributes override them.
     */
    private var defaultSize = 0
    private var largeSize = 0

    private var useStopIcon = false

    init {
        defaultSize = resources.displayMetrics.dpToPxWithMetrics(72f)
        largeSize = resources.displayMetrics.dpToPxWithMetrics(72f)

        isClickable = true

        context.obtainStyledAttributes(attrs, R.styleable.AnimationPlayControlButton).apply {
            useStopIcon = getBoolean(R.styleable.AnimationPlayControlButton_prismplayer_use_stop_icon, useStopIcon)

            defaultSize = getDimensionPixelSize(R.styleable.AnimationPlayControlButton_prismplayer_default_size, defaultSize)
            largeSize = getDimensionPixelSize(R.styleable.AnimationPlayControlButton_prismplayer_large_size, largeSize)
            recycle()
        }
    }

    override fun bind(context: PrismUiContext) {

        this.uiContext = context

        updateSize()
        setSelected(context.player?.state == PrismPlayer.State.PLAYING)

        // Counts as live only when isLive holds, time machine is off and the stream is CONTENT; a
        // live stream in time-machine mode keeps the pause pair.
        context.streamType.combineSubscribe(context.isTimeMachine) { (streamType, isTimeMachine) ->
            val isLive = context.isLive.value && !isTimeMachine && streamType == StreamType.CONTENT

            if (isActivated != isLive) {
                isActivated = isLive && useStopIcon
            }

            currentAnimations = if (isLive && useStopIcon) {
                stopAnimations
            } else {
                pauseAnimations
            }

            setImageResource(R.drawable.prismplayer_std_play_control_button)
        }

        // BUFFERING returns early, leaving isSelected and userClicked untouched; states other than
        // PLAYING and PAUSED keep the current selection, so they never animate.
        context.playerState.subscribe { playerState ->
            val isPlayingState = when (playerState) {
                PrismPlayer.State.PLAYING -> true
                PrismPlayer.State.PAUSED -> false
                PrismPlayer.State.BUFFERING -> return@subscribe
                else -> isSelected
            }

            if (isPlayingState != isSelected) {

                // Player-driven changes animate toward the new state with speed 0; click-driven
                // ones were already animated in performClick.
                if (!userClicked) {
                    startAnimation(!isSelected, 0.0F)
                }
            }
            isSelected = isPlayingState

            userClicked = false
        }

        context.scaleBias.subscribe {
            updateSize()
        }
    }

    override fun unbind(context: PrismUiContext) {
        uiContext = null
        isSelected = false
    }

    /**
     * pos is handed to setSpeed, not used as a position.
     */
    private fun startAnimation(isPlay: Boolean, pos: Float = 1.0F) {
        setAnimation(if (isPlay) currentAnimations.first else currentAnimations.second)
        cancelAnimation()
        setSpeed(pos)
        playAnimation()
    }

    private fun updateSize() {
        // Landscape always takes largeSize; in portrait only a scaleBias of exactly 1.0 does,
        // while 0.8 or an unbound context gives defaultSize.
        val size = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) largeSize else {
            if (uiContext?.scaleBias?.value != 1.0F) defaultSize else largeSize
        }
        // Only edits existing layout params; with none set yet, the size stays as it was.
        layoutParams?.width = size
        layoutParams?.height = size

    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateSize()
    }

    override fun performClick(): Boolean {
        uiContext?.eventDispatcher?.onClick(this, -11)
        userClicked = true
        setImageDrawable(null)

        // A click while buffering is treated as a click while playing, so it pauses.
        if (uiContext?.playerState?.value === PrismPlayer.State.BUFFERING) {
            isSelected = true
        }
        startAnimation(isSelected)

        if (isSelected) {
            uiContext?.player?.pause()
        } else {
            // From IDLE the click does not call play; it marks a video as requested and asks
            // listeners for a replay instead.
            if (uiContext?.playerState?.value === PrismPlayer.State.IDLE) {
                uiContext?.isVideoRequested?.value = true

                uiContext?.dispatch {
                    onRequestReplay(true, ReplayButtonType.REPLAY)
                }
            } else {
                uiContext?.player?.play()
            }
        }

        return super.performClick()
    }
}
