/*
 * Holds the text ad state that is shared through the UI context. Views subscribe to loaded and
 * viewState, and ad holds the current meta. start clears any earlier ad; for a TEXT-framework ad
 * with a positive offset, it arms a BackgroundPlaybackDetector2 whose callback creates the
 * DisplayTimeClock, writes loaded as true and releases the timer. pause and clear both release the
 * timer, and clear also puts every value back to its default.
 */
package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.ListenableValue
import com.naver.prismplayer.utils.BackgroundPlaybackDetector2
import com.naver.prismplayer.videoadvertise.ApiFrameworkType
import com.naver.prismplayer.videoadvertise.NonLinearAdMeta

class TextAdContext(
    /**
     * 광고를 표시할 수 있는지.
     */
    val loaded: ListenableValue<Boolean> = ListenableValue.create(false),
    val viewState: ListenableValue<TextAdState> = ListenableValue.create(TextAdState.NONE),
    var ad: NonLinearAdMeta? = null
) {
    companion object {
        /**
         * Display time in milliseconds, used when the ad duration is not positive;
         * TextBannerAdView also uses it when no clock exists yet.
         */
        const val defaultDisplayTime = 4000L
    }

    /**
     * Stays null until the offset timer fires, so anything read from it before then falls back to
     * the default.
     */
    var displayClock: DisplayTimeClock? = null

    private var adTimer: BackgroundPlaybackDetector2? = null

    fun start(player: PrismPlayer, ad: NonLinearAdMeta?) {
        // 이전 광고 상태를 초기화한 뒤 전달받은 광고를 세팅하고,
        // 광고 표시 시점이 되면 광고 표시 시간을 관리할 displayClock 을 생성한다.
        clear()
        this.ad = ad
        // A null ad, an offset of 0 or less, or a framework other than TEXT arms no timer, so
        // loaded stays false after the clear.
        if (ad != null && ad.offset > 0 && ApiFrameworkType.fromName(ad.apiFramework) == ApiFrameworkType.TEXT) {
            adTimer = BackgroundPlaybackDetector2(player, ad.offset) {
                // For example, a duration of 0 or -1 gives a 4000 ms clock, and a duration of 7000
                // keeps 7000.
                displayClock = DisplayTimeClock(viewState, ad.duration.takeIf { it > 0 }
                    ?: defaultDisplayTime)
                loaded.writeValue(true)
                adTimer?.release()
            }
        }

    }

    fun reset() {
        clear()
    }

    fun pause() {
        // The timer is released rather than paused.
        adTimer?.release()
        displayClock?.pause()
    }

    fun clear() {
        // loaded is written before viewState, so loaded subscribers see false while the old view
        // state is still present.
        loaded.writeValue(false)
        ad = null
        viewState.writeValue(TextAdState.NONE)
        displayClock?.release()
        adTimer?.release()
    }
}
