/*
 * Base view for text banner ads, driven by the shared TextAdContext of the bound PrismUiContext.
 * bind subscribes to loaded, to the combined scaleBias and streamType values, to player state and
 * to the app lifecycle; these decide whether to mark the view preempted, call onShown, hide it or
 * close it. show writes OPENED, sends creativeView tracking and posts hideAction for the clock's
 * remaining time, and hideAction then closes or folds the banner according to hidePolicy.
 * Subclasses supply canShow, hidePolicy and onShown.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdEventImpl

abstract class TextBannerAdView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle), UiComponent {

    companion object {
        private const val TAG = "TextBannerAdView"
    }

    /**
     * Chooses what hideAction does when the display time runs out: CLOSE ends the ad with close
     * tracking, and FOLD leaves it FOLDED.
     */
    enum class HidePolicy {
        CLOSE,
        FOLD
    }

    abstract val hidePolicy: HidePolicy

    var uiContext: PrismUiContext? = null

    /**
     * Null while unbound or before a context is set.
     */
    val state
        get() = uiContext?.textAdContext?.viewState?.value
        
    /**
     * 실질적으로 현재 보이는 상태인지를 나타냄
     */
    var preempted = false

    /**
     * Checked by takeOrYield and loadedAction; false makes takeOrYield give up preemption and set
     * the view to GONE.
     */
    abstract fun canShow(uiContext: PrismUiContext?): Boolean

    /**
     * Writing CLOSED stops the non-AD branch in bind from calling takeOrYield again.
     */
    open fun close() {
        uiContext?.textAdContext?.viewState?.writeValue(TextAdState.CLOSED)
        dispatchTrackingEvent("close")
        hide()
    }

    /**
     * Keeps preempted true and cancels the pending hideAction, but does not change visibility.
     */
    open fun fold(temporary: Boolean = false) {
        preempted = true
        removeCallbacks(hideAction)
        uiContext?.textAdContext?.viewState?.writeValue(TextAdState.FOLDED)
    }

    open fun onBackground() {
        Logger.error(TAG, "onBackground : ")
        // The non-short-circuit and evaluates both sides; the countdown pauses only when this view
        // holds the display and the ad is OPENED.
        if (preempted and (state == TextAdState.OPENED)) {
            pauseCountdown()
        }
    }

    open fun onForeground() {
        Logger.error(TAG, "onForeground : ")
        if (preempted and (state == TextAdState.OPENED)) {
            onShown()
        }
    }

    /**
     * TextBannerAdView 광고를 보여줄 시점에 preempted 를 마킹한다.
     */
    open fun markPreempted() {
        preempted = true
    }

    /**
     * Posted by show; removed by fold, pauseCountdown and hide, so at most the latest posting
     * stays pending.
     */
    private val hideAction = Runnable {
        when (hidePolicy) {
            HidePolicy.CLOSE -> close()
            HidePolicy.FOLD -> fold(true)
        }
    }

    open fun onShown() {
    }

    /**
     * 광고 Meta 의 trackingList 중 해당하는 eventType 의 trackingLink 를 메타 방식으로 전송한다.
     */
    fun dispatchTrackingEvent(eventType: String) {
        // Nothing is sent when there is no ad or no tracking entry has a matching name, for
        // example creativeView from show or close from close.
        uiContext?.textAdContext?.ad?.trackings
                ?.filter { it.eventName == eventType }
                ?.forEach {
                    sendAdLog(it.trackingUrl)
                }
    }

    /**
     * 비콘 url 을 메타 방식으로 전송한다.
     */
    fun sendAdLog(beaconUrl: String) {
        // Sends nothing while unbound; each URL goes to the player as a LOG ad event under the
        // adLogUrl key.
        uiContext?.player?.let {
            it.sendAction("SEND_AD_EVENT", AdEventImpl(AdEvent.AdEventType.LOG, adData = mapOf("adLogUrl" to beaconUrl)))
        }
    }

    /**
     * With no clock yet the delay is 4000 ms; otherwise it is the clock's remainingMs. show itself
     * does not change visibility.
     */
    open fun show(foreground: Boolean = false) {
        preempted = true
        removeCallbacks(hideAction)
        val showDuration = uiContext?.textAdContext?.displayClock?.remainingMs ?: TextAdContext.defaultDisplayTime
        uiContext?.textAdContext?.viewState?.writeValue(TextAdState.OPENED)
        dispatchTrackingEvent("creativeView")
        Logger.error(TAG, "show : showDuration = $showDuration isOuter ${this is OuterTextBannerAdView}")
        postDelayed(hideAction, showDuration)
    }

    /**
     * DisplayClock 의 일시정지를 동반한다.
     * 백그라운드 진입, 광고 일시정지 시에 유용
     */
    open fun pauseCountdown() {
        // A later show takes its delay from the clock's remainingMs.
        uiContext?.textAdContext?.displayClock?.pause()
        removeCallbacks(hideAction)
    }

    /**
     * Runs on non-AD stream updates while an ad is loaded and not CLOSED. A view already preempted
     * is left as it is; if canShow fails, it pauses, yields preemption and is set to GONE.
     */
    private fun takeOrYield() {
        uiContext ?: return
        Logger.error(TAG, "takeOrYield : preempted = $preempted")
        if (canShow(uiContext)) {
            if (!preempted) {
                onShown()
            }
        } else {
            if (preempted) {
                pauseCountdown()
                preempted = false
            }
            visibility = View.GONE
        }
    }

    private val loadedAction = { hasAd: Boolean ->
        val uiContext = uiContext
        if (hasAd and (uiContext != null) && canShow(uiContext)) {
            // NONE means a fresh ad, so the view only marks preemption; any other state, such as
            // FOLDED after a rebind, is restored through onShown.
            val viewState = uiContext?.textAdContext?.viewState?.value
            if (viewState == TextAdState.NONE) {
                markPreempted()
            } else {
                Logger.error(TAG, "loadedAction = restore call")
                onShown()
            }
        }
    }

    var linkButtonDrawable: Drawable? = null
    var closeButtonDrawable: Drawable? = null

    init {
        // Either drawable is null when its attribute is not set; the typed array is recycled after
        // both reads.
        context.obtainStyledAttributes(attr, R.styleable.TextBannerAdView).apply {
            linkButtonDrawable =
                getDrawable(R.styleable.TextBannerAdView_prismplayer_text_banner_link_drawable)
            closeButtonDrawable =
                getDrawable(R.styleable.TextBannerAdView_prismplayer_text_banner_exit_drawable)
        }.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.textAdContext.loaded.subscribe(onChange = loadedAction)
        uiContext.scaleBias.combineSubscribe(uiContext.streamType) { (_, streamType) ->
            when (streamType) {
                StreamType.AD -> {
                    // An ad stream closes a banner that is OPENED or FOLDED, which sends close
                    // tracking; otherwise it only hides it, leaving viewState so the banner can
                    // return.
                    if (preempted && (state == TextAdState.OPENED || state == TextAdState.FOLDED)) {
                        close()
                    } else {
                        hide()
                    }
                }
                else -> {
                    if (uiContext.textAdContext.loaded.value && uiContext.textAdContext.viewState.value != TextAdState.CLOSED) {
                        takeOrYield()
                    }
                }
            }
        }
        uiContext.playerState.subscribe { state ->
            when (state) {
                // Finishing or loading hides the view without changing viewState.
                PrismPlayer.State.FINISHED,
                PrismPlayer.State.LOADING,
                -> {
                    hide()
                }
                else -> {}
            }
        }
        // During an ad stream the view hides, whatever the lifecycle event.
        lifecycleHandle = Lifecycle.subscribe { now ->
            if (uiContext.streamType.value == StreamType.AD) {
                hide()
            } else if (now.isInBackground) {
                onBackground()
            } else if (now.isInForeground) {
                onForeground()
            }
        }
    }

    /**
     * The unsubscribe runnable returned by Lifecycle.subscribe, run in unbind.
     */
    private var lifecycleHandle: Runnable? = null

    override fun unbind(uiContext: PrismUiContext) {
        uiContext.textAdContext.loaded.unsubscribe(loadedAction)
        lifecycleHandle?.run()
        this.uiContext = null
    }

    /**
     * viewState is left as it is, so loadedAction or takeOrYield can later restore the banner.
     */
    open fun hide() {
        preempted = false
        visibility = GONE
        removeCallbacks(hideAction)
    }

    fun handleClick() {
        // Blank values are skipped; the click beacon is sent before the clickThrough URL goes to
        // the event dispatcher.
        uiContext?.textAdContext?.ad?.clickTracking?.takeIf { it.isNotBlank() }?.let {
            sendAdLog(it)
        }
        uiContext?.textAdContext?.ad?.clickThrough?.takeIf { it.isNotBlank() }?.let { url ->
            uiContext?.eventDispatcher?.onClick(this@TextBannerAdView, -9, url)
        }
    }
}
