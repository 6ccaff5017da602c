/*
 * A hidden-by-default overlay that follows the seek thumb horizontally while the user drags and
 * animates in and out. bind reads layout and visibility inputs from PrismUiContext and subscribes
 * to its streams. Those streams can only hide the view or recompute its bottom margin. Only the
 * progress callbacks make it visible, and only when sprite or live thumbnail data exists.
 * animateVisibility cancels any running animation before it sets or animates the target
 * visibility.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.listener.UiEventListener

open class SeekingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent, UiEventListener {
    companion object {
        const val DEFAULT_ANIMATE_DURATION_MS = 150L
    }

    enum class AnimationType {
        SCALE, FADE
    }

    private var uiContext: PrismUiContext? = null
    var animateDurationMs: Long = DEFAULT_ANIMATE_DURATION_MS
    var animationType: AnimationType = AnimationType.FADE
    var horizontalMargin: Float = 0f
    /**
     * When false, the bottom margin is always 0, whatever the fixed margins or the overlay height
     * are.
     */
    private var includeBottomOverlayHeight: Boolean = false
    var portraitBottomMargin: Int = 0
    var landscapeBottomMargin: Int = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SeekingLayout)
        animateDurationMs = a.getInt(
            R.styleable.SeekingLayout_prismplayer_animate_durationMs, DEFAULT_ANIMATE_DURATION_MS.toInt()
        ).toLong()
        animationType = if (a.hasValue(R.styleable.SeekingLayout_prismplayer_animation_type)) {
            // The attribute's integer is used as an ordinal, so 0 is SCALE and 1 is FADE; without
            // the attribute the type stays FADE.
            AnimationType.values()[a.getInt(
                R.styleable.SeekingLayout_prismplayer_animation_type, 0
            )]
        } else animationType
        horizontalMargin = a.getDimension(R.styleable.SeekingLayout_prismplayer_horizontal_margin, 0f)
        includeBottomOverlayHeight =
            a.getBoolean(R.styleable.SeekingLayout_prismplayer_include_for_bottom_overlay_height, includeBottomOverlayHeight)
        portraitBottomMargin =
            a.getDimensionPixelSize(R.styleable.SeekingLayout_prismplayer_portrait_margin_bottom, portraitBottomMargin)
        landscapeBottomMargin =
            a.getDimensionPixelSize(R.styleable.SeekingLayout_prismplayer_landscape_margin_bottom, landscapeBottomMargin)
        a.recycle()
        // The view starts hidden and becomes visible only through animateVisibility, which the
        // progress callbacks call.
        visibility = View.GONE
    }

    private fun updateBottomMargin(orientation: Int) {
        val lp = layoutParams
        // Fixed per-orientation margins win; otherwise follow the bottom overlay height
        val margin = if (!includeBottomOverlayHeight) {
            0
        } else if (portraitBottomMargin != 0 && landscapeBottomMargin != 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) portraitBottomMargin else landscapeBottomMargin
        } else {
            uiContext?.bottomOverlayHeight?.readValue() ?: 0
        }
        // Only these four parent types get the margin; any other layoutParams is reassigned
        // unchanged.
        when (lp) {
            is LinearLayout.LayoutParams -> lp.apply { bottomMargin = margin }
            is RelativeLayout.LayoutParams -> lp.apply { bottomMargin = margin }
            is FrameLayout.LayoutParams -> lp.apply { bottomMargin = margin }
            is ConstraintLayout.LayoutParams -> lp.apply { bottomMargin = margin }
        }
        // Reassigning layoutParams makes the view request a new layout, which applies the changed
        // margin.
        layoutParams = lp
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateBottomMargin(resources.configuration.orientation)
        // These four streams only ever hide the view through updateVisibility; none of them shows
        // it.
        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.isAdBreakNoticeVisible.subscribe { updateVisibility() }
        uiContext.streamType.subscribe { updateVisibility() }
        uiContext.isInPictureInPictureMode.subscribe { updateVisibility() }
        uiContext.bottomOverlayHeight.subscribe { updateBottomMargin(resources.configuration.orientation) }

        // Enabled means at least one sprite has URIs or live thumbnails are non-empty; when
        // disabled, progress changes move the view without showing it.
        uiContext.sprites.combineSubscribe(uiContext.liveThumbnails) { (sprite, thumbnail) ->
            isEnabled = if (sprite.any { it.uriArray.isNotEmpty() } || thumbnail.isNotEmpty()) {
                true
            } else {
                false
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // With uiContext null, updateVisibility does nothing and the overlay-height margin reads
        // as 0.
        visibility = View.GONE
        this.uiContext = null
    }

    private fun updateVisibility() {
        uiContext?.run {
            if (streamType.readValue() == StreamType.AD ||
                isAdBreakNoticeVisible.readValue() ||
                playerState.readValue() == PrismPlayer.State.FINISHED ||
                isInPictureInPictureMode.readValue()
            ) {
                visibility = View.GONE
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait.
        updateBottomMargin(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean, isInitial: Boolean) {
        val thumb = seekBar.thumb
        // Thumb center in parent coordinates: bounds 100..140 give 140 - 20 = 120, plus
        // seekBar.left 20 gives 140; a view 80 wide then gets x = 100.
        val thumbX = thumb.bounds.run { right - width() / 2 } + seekBar.left
        val viewX = thumbX.coerceAtMost(seekBar.right).toFloat() - (width.toFloat() / 2)
        // Clamps x to [horizontalMargin, parentWidth - width - horizontalMargin], e.g. [16, 204]
        // for parent width 300 and margin 16; when the parent is too narrow, the upper bound wins
        // because it is applied last.
        x = viewX.coerceAtLeast(horizontalMargin)
            .coerceAtMost((parent as ViewGroup).width.toFloat() - width - horizontalMargin)
        // The initial progress report only repositions the view, so it does not pop up on first
        // bind.
        if (!isInitial && isEnabled) {
            animateVisibility(View.VISIBLE, animateDurationMs)
        }
    }

    override fun onStopTrackingSeekBar() {
        // Animates out only if it is actually showing and enabled; otherwise it hides at once with
        // no animation.
        if (isEnabled && visibility == View.VISIBLE) {
            animateVisibility(View.GONE, animateDurationMs)
        } else {
            visibility = View.GONE
        }
    }

    override fun onProgressChanged(drawingSeekBar: DrawingSeekProgressBar, position: Int, isInitial: Boolean) {
        // Same clamping as the SeekBar overload, but it uses the drawing bar's own thumb center
        // instead of thumb bounds.
        x = (drawingSeekBar.thumbCenterX - width.toFloat() / 2).coerceAtLeast(horizontalMargin).coerceAtMost((parent as ViewGroup).width.toFloat() - width - horizontalMargin)
        if (!isInitial && isEnabled) {
            animateVisibility(View.VISIBLE, animateDurationMs)
        }
    }

    fun animateVisibility(visibility: Int, durationMs: Long) {
        // The listener is removed before cancel so that the old animation's end callback cannot
        // hide the view after a new show starts.
        animation?.setAnimationListener(null)
        animation?.cancel()
        clearAnimation()

        // A missing uiContext counts as rich animation enabled.
        val isRichAnimationEnabled = uiContext?.isRichAnimationEnabled != false
        val anim = if (durationMs <= 0L || !isRichAnimationEnabled) {
            // Zero or negative duration, or rich animation off, applies the visibility at once and
            // leaves the function without animating.
            this.visibility = visibility
            return
        } else {
            when {
                visibility == View.VISIBLE -> {
                    // The view is made visible before the animation starts so the animation can be
                    // drawn.
                    this.visibility = visibility
                    when (animationType) {
                        SeekingLayout.AnimationType.SCALE -> ScaleAnimation(
                            0.0f, 1.0f, 0.0f, 1.0f,
                            Animation.ABSOLUTE, width / 2f, Animation.RELATIVE_TO_SELF, 1.0f
                        )
                        SeekingLayout.AnimationType.FADE -> AlphaAnimation(0.0f, 1.0f)
                    }
                }
                else -> {
                    when (animationType) {
                        SeekingLayout.AnimationType.SCALE -> ScaleAnimation(
                            1.0f, 0.0f, 1.0f, 0.0f,
                            Animation.ABSOLUTE, width / 2f, Animation.RELATIVE_TO_SELF, 1.0f
                        )
                        SeekingLayout.AnimationType.FADE -> AlphaAnimation(1.0f, 0.0f)
                    }
                }
            }
        }

        anim.duration = durationMs
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // Here visibility is the method parameter, so a hide animation sets the target
                // state only when it ends, and a show needs nothing more.
                if (visibility != View.VISIBLE) {
                    this@SeekingLayout.visibility = visibility
                }
            }

            override fun onAnimationRepeat(animation: Animation?) = Unit
            override fun onAnimationStart(animation: Animation?) = Unit

        })
        startAnimation(anim)
    }
}
