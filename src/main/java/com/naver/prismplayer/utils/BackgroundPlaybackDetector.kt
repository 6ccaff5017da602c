/*
 * Folds lifecycle, timeline and player-focus events into one debounced background-playback state
 * for a single player. Every event pushes a reason string into a subject. Once onInit subscribes,
 * the last reason in each burst is evaluated on the main thread. Only a real change of state
 * reaches the listener and onBackgroundChanged. onReset detaches the player and forgets the state.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Tracks whether the player is playing in the background and reports every change
 * to [listener] and [onBackgroundChanged].
 */
open class BackgroundPlaybackDetector(
    private val delayMillis: Long = DEFAULT_DELAY,
    private val listener: ((PrismPlayer, Boolean, Any?) -> Any?)? = null
) : PlayerEventListener, PlayerFocus.FocusObserver {
    var playerRef: WeakReference<PrismPlayer>? = null
    lateinit var snapshot: EventSnippet
    /**
     * Null means not evaluated yet, so the first evaluation after init always counts as a change,
     * whether it yields true or false.
     */
    private var inBackground: Boolean? = null
    /**
     * The listener's previous return value, handed back as its third argument on the next change.
     */
    private var lastResult: Any? = null

    private val invalidateSubject = PublishSubject.create<String>()
    val disposables = CompositeDisposable()

    val player: PrismPlayer?
        get() = playerRef?.get()

    /**
     * A state that was never evaluated reads as false.
     */
    val isInBackground: Boolean
        get() = inBackground == true

    override fun onRange(minVolume: Int, maxVolume: Int) {
        invalidate("PlayerFocusChanged: $minVolume")
    }

    private fun invalidate(reason: String) {
        Logger.debug(TAG, "invalidate: reason=`$reason`")
        // A PublishSubject drops items while nothing subscribes, so reasons sent before onInit are
        // lost.
        invalidateSubject.onNext(reason)
    }

    private fun invalidateNow(reason: String) {
        // A foreground picture-in-picture session does not count as background playback.
        val inBackground = LifecycleObserver.lifecycle.let { it.isInBackground && !PlaybackService.findSession { it.isInForeground() && it.pictureInPicture } }

        if (this.inBackground == inBackground) {
            return
        }

        this.inBackground = inBackground
        // If the player has been collected, the new state is still stored but nobody is told, and
        // a later matching state won't notify either.
        player?.let { player ->
            Logger.error(TAG, "isInBackground=$inBackground, reason=`$reason`")
            lastResult = listener?.invoke(player, inBackground, lastResult)
            onBackgroundChanged(player, inBackground)
        }
    }

    protected open fun onBackgroundChanged(player: PrismPlayer, inBackground: Boolean) {
    }

    override fun onBackground(snippet: EventSnippet) {
        invalidate("onBackground")
    }

    override fun onForeground(snippet: EventSnippet) {
        invalidate("onForeground")
    }

    override fun onTimelineChanged(oldSnippet: EventSnippet, newSnippet: EventSnippet) {
        invalidate("onTimelineChanged: AD=${newSnippet.isAd}")
    }

    override fun onUpdateSnapshot(snippet: EventSnippet) {
        this.snapshot = snippet
    }

    override fun onInit(snippet: EventSnippet, player: PrismPlayer) {
        PlayerFocus.addObserver(this)
        this.playerRef = WeakReference(player)
        // With the 200 ms default, reasons sent at 0 ms and 150 ms lead to one evaluation of the
        // second reason at about 350 ms.
        disposables.addDisposable(
            invalidateSubject
                .debounce(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { invalidateNow(it) }
        )

        invalidate("onInit")
    }

    override fun onReset(snippet: EventSnippet) {
        PlayerFocus.removeObserver(this)
        this.playerRef = null
        this.disposables.clear()
        invalidate("onReset")
        // Cleared so the next session's first evaluation is reported even if it matches the old
        // state.
        this.inBackground = null
        this.lastResult = null
    }

    companion object {
        const val TAG = "BackgroundDetector"
        const val DEFAULT_DELAY = 200L
    }
}
