/*
 * Shows an ad break notice that slides with the player overlay and is tracked through a shared
 * isAdBreakNoticeVisible flag in the ui context. SHOW_AD_BREAK_NOTICE fades the notice in and sets
 * the flag. HIDE_AD_BREAK_NOTICE, play start, or a switch to the AD stream type hides the notice
 * and clears the flag. Because the flag lives in the ui context, bind can restore a notice that
 * was visible before the view was rebound. Offset and overlay tracking come from XML attributes.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import com.naver.prismplayer.videoadvertise.AdEvent
import ui.extensions.animateSlide
import ui.extensions.setVisibilityWithFade

open class AdBreakLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent, EventListener, UiEventListener {
    private var uiContext: PrismUiContext? = null
    var translateByOverlay: Boolean = true
    /**
     * Default offset is 20 dp converted to pixels; the XML attribute overrides it.
     */
    private var translateOffset: Int = resources.displayMetrics.dpToPxWithMetrics(20f)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AdBreakLayout).run {
            translateByOverlay = getBoolean(
                R.styleable.AdBreakLayout_prismplayer_translate_by_overlay,
                translateByOverlay
            )
            translateOffset = getDimensionPixelOffset(
                R.styleable.AdBreakLayout_prismplayer_translate_offset,
                translateOffset
            )
            // The typed array must be recycled after reading, and before any further
            // styled-attribute use.
            recycle()
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        applyNoticeVisibility(uiContext)

        uiContext.streamType
            .subscribe { streamType ->
                if (streamType == StreamType.AD) {
                    // The notice belongs to the content stream, so it is removed once the ad
                    // itself starts.
                    hideAndClearNotice()
                }
            }

    }


    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        // The shared flag is left set, so a later bind can show the notice again.
        visibility = View.GONE
    }

    protected open fun hideAndClearNotice() {
        visibility = View.GONE
        uiContext?.let {
            it.isAdBreakNoticeVisible.writeValue(false)
        }
    }

    protected fun applyNoticeVisibility(uiContext: PrismUiContext) {
        // When the flag is false, visibility is left unchanged.
        if (uiContext.isAdBreakNoticeVisible.readValue()) {
            val player = uiContext.player
            // In picture-in-picture mode the notice is dropped and the flag cleared, rather than
            // shown.
            if (player?.isPipEnabled == true) {
                hideAndClearNotice()
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    protected open fun showNotice() {
        val uiContext = this.uiContext

        // A missing ui context or overlay flag counts as overlay visible.
        val overlayVisible = uiContext?.isOverlayVisible?.readValue() ?: true
        // Zero duration snaps the notice to the overlay-dependent position before the 1000 ms
        // fade-in.
        this.animateSlide(overlayVisible, translateOffset.toFloat(), 0L)
        this.setVisibilityWithFade(View.VISIBLE, 1000L)
        uiContext?.let {
            it.isAdBreakNoticeVisible.writeValue(true)
        }
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.SHOW_AD_BREAK_NOTICE -> showNotice()
            // The hide runs 2000 ms later through the view's handler.
            AdEvent.AdEventType.HIDE_AD_BREAK_NOTICE -> postDelayed({ hideAndClearNotice() }, 2000L)
            else -> {}
        }
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        // Overlay changes are ignored while hidden; showNotice sets the position when the notice
        // appears.
        if (visibility != View.VISIBLE) return
        if (translateByOverlay) {
            this.animateSlide(visible, translateOffset.toFloat(), ANIMATION_DURATION)
        }
    }

    /**
     * Starting playback always clears the notice and the shared flag.
     */
    override fun onPlayStarted() {
        hideAndClearNotice()
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
    }
}
