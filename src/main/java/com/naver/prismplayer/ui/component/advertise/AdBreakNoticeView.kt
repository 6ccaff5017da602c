/*
 * Shows a notice view by fading it in over three seconds when the ad event for the break notice
 * arrives, and hides it when the player renders its first frame.
 */
package com.naver.prismplayer.ui.component.advertise

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.videoadvertise.AdEvent

class AdBreakNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), EventListener {

    companion object {
        /**
         * Fade length in milliseconds.
         */
        const val FADE_DURATION_MS = 3000L
    }

    override fun onAdEvent(event: AdEvent) {
        when(event.type) {
            AdEvent.AdEventType.HIDE_AD_BREAK_NOTICE -> {
                ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f)?.run {
                    // Made visible before the animation starts, otherwise a GONE view would
                    // animate without being seen.
                    visibility = View.VISIBLE
                    duration = FADE_DURATION_MS
                    start()
                }

            }
            else -> {
            }
        }
    }

    override fun onRenderedFirstFrame() {
        visibility = View.GONE
    }

}
