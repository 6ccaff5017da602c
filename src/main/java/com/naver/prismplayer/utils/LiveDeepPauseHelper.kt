/*
 * Watches player events and, when a paused live stream (not an ad) sits with the app in the
 * background, asks the player to enter a deeper pause after a delay. Every lifecycle, state and
 * timeline event funnels into one state machine, which moves through AWAKE, DOZE and SLEEP. The
 * delay timer lives in a shared disposable container, and each way out of DOZE or SLEEP clears it.
 * onInit must run before any DEEP_PAUSE action can reach a player.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.scheduler.scheduleAfterMillis
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class LiveDeepPauseHelper(private val delayMs: Long = DEFAULT_DELAY_MS) : PlayerEventListener {

    companion object {
        private const val DEFAULT_DELAY_MS = 10000L
        private const val TAG = "LiveDeepPauseHelper"
    }

    /**
     * DOZE means the timer is pending; SLEEP means DEEP_PAUSE true has already been sent.
     */
    enum class State {
        AWAKE,
        DOZE,
        SLEEP
    }

    // last attached PrismPlayer
    private var playerRef: WeakReference<PrismPlayer>? = null
    private var state: State = State.AWAKE
    /**
     * Holds only the pending DOZE-to-SLEEP timer; clear() disposes it so the callback never fires.
     */
    private val disposables = CompositeDisposable()

    private val currentPlayer: PrismPlayer?
        get() = playerRef?.get()

    private fun updateDeepPause(
        reason: String,
        eventSnippet: EventSnippet
    ) {
        // All four conditions must hold; losing any one of them wakes the helper.
        val canDeepPause = LifecycleObserver.lifecycle.isInBackground &&
            !eventSnippet.isAd &&
            eventSnippet.contentMedia?.isLive == true &&
            eventSnippet.playerState == PrismPlayer.State.PAUSED

        when (state) {
            State.AWAKE -> {
                if (canDeepPause) {
                    Logger.info(TAG, "AWAKE -> DOZE: Sleep tight!")
                    state = State.DOZE
                    // With the default 10000 ms delay, a paused live stream left in the background
                    // for 10 s with no waking event reaches SLEEP.
                    disposables.addDisposable(
                        delayMs.scheduleAfterMillis {
                            Logger.info(TAG, "DOZE -> SLEEP: Zzz...")
                            state = State.SLEEP
                            currentPlayer?.sendAction("DEEP_PAUSE", true)
                        })
                }
            }
            State.DOZE -> {
                if (!canDeepPause) {
                    Logger.info(TAG, "DOZE -> AWAKE: Wake up!")
                    state = State.AWAKE
                    disposables.clear()
                }
            }
            State.SLEEP -> {
                if (!canDeepPause) {
                    Logger.info(TAG, "SLEEP -> AWAKE: Wake up!")
                    state = State.AWAKE
                    disposables.clear()
                    // Undoes the DEEP_PAUSE true sent on entering SLEEP.
                    currentPlayer?.sendAction("DEEP_PAUSE", false)
                }
            }
        }
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        updateDeepPause("onBackground", eventSnippet)
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        updateDeepPause("onForeground", eventSnippet)
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        by: PrismPlayerException?) {
        updateDeepPause("onPlayerStateChanged: $state", eventSnippet)
    }

    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        // New content restarts the machine from AWAKE, first waking the player if it was asleep.
        disposables.clear()
        if (state == State.SLEEP) currentPlayer?.sendAction("DEEP_PAUSE", false)
        state = State.AWAKE
        updateDeepPause("onTimelineChanged", newEventSnippet)
    }

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        // A weak reference lets the player be collected even while the helper is still listening.
        playerRef = WeakReference(player)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        playerRef = null
        disposables.clear()
        state = State.AWAKE
    }
}
