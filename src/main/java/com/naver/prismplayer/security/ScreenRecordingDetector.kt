/*
 * Watches playback progress and, while non-ad content is playing, checks at most every 5 seconds
 * whether any package in screenRecorderNames is running, then tells the player about changes.
 * onProgress throttles and gates the checks, and checkScreenRecorder runs findRunningApp on an IO
 * thread and handles its result on the UI thread. The handler compares each result with
 * lastRecorderName, so the VIDEO_DISABLED action and the detected or stopped private event are
 * sent only on transitions. reset runs on ads, on non-playing states and on player reset; it
 * cancels pending lookups and forgets the last recorder.
 */
package com.naver.prismplayer.security

import io.reactivex.Single
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.filterBy
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.ClockProvider
import com.naver.prismplayer.utils.addDisposable
import com.naver.prismplayer.utils.subscribeIoObserveUi
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * The default recorder list is the package names of the Gpop.criminals entries filtered by
 * "screen_recorder", read once at construction.
 */
internal class ScreenRecordingDetector @JvmOverloads constructor(
        player: PrismPlayer,
        private val hideVideoOnRecording: Boolean = true,
        private val screenRecorderNames: List<String> =
                Gpop.criminals.filterBy("screen_recorder").map { it.packageName }
) : PlayerEventListener {

    companion object {
        const val EVENT_SCREEN_RECORDING_DETECTED = "EVENT_SCREEN_RECORDING_DETECTED"
        const val EVENT_SCREEN_RECORDING_STOPPED = "EVENT_SCREEN_RECORDING_STOPPED"

        private const val TAG = "ScreenRecordingDetector"
    }

    // A weak reference does not keep the player alive; once it is collected, results are ignored.
    private val playerRef = WeakReference(player)
    private val disposables = CompositeDisposable()
    // Starting at 0 means the first check happens once the clock reads at least 5000 ms. reset
    // leaves it alone, so after a reset the interval still applies.
    private var lastCheckTimeMillis = 0L
    // An empty string means no recorder; results are compared against it to find transitions.
    private var lastRecorderName = ""
    // reset does not clear this, so video left disabled can still be re-enabled by the branch for
    // an empty result.
    private var videoDisabled = false

    override fun onProgress(eventSnippet: EventSnippet) {
        // Clearing here means a recorder still running when playback resumes is reported again as
        // detected.
        if (eventSnippet.isAd || eventSnippet.playerState != PrismPlayer.State.PLAYING) {
            reset()
            return
        }
        // Look for running screen recorders at most once every 5 seconds.
        val elapsedTime = ClockProvider.instance.elapsedTime
        // For example, after a check at 12000 ms, progress at 16999 ms is skipped and progress at
        // 17000 ms checks again.
        if ((elapsedTime - lastCheckTimeMillis) >= 5_000L) {
            lastCheckTimeMillis = elapsedTime
            checkScreenRecorder()
        }
    }

    override fun onReset(eventSnippet: EventSnippet) = reset()

    internal fun checkScreenRecorder() {
        Logger.verbose(TAG, "checkScreenRecorder")
        disposables.addDisposable(
                Single
                        .create<String> { emitter ->
                            if (emitter.isDisposed) {
                                return@create
                            }
                            // No match becomes "", so "no recorder" compares equal to the initial
                            // state.
                            val recorderName = findRunningApp(screenRecorderNames) ?: ""
                            if (emitter.isDisposed) {
                                return@create
                            }
                            emitter.onSuccess(recorderName)
                        }
                        .subscribeIoObserveUi()
                        .subscribe({ recorderName ->
                            Logger.verbose(TAG, "recorder=`$recorderName`")
                            if (lastRecorderName != recorderName) {
                                val prevRecorder = lastRecorderName
                                lastRecorderName = recorderName

                                playerRef.get()?.also { player ->
                                    if (hideVideoOnRecording) {
                                        player.sendAction("VIDEO_DISABLED", recorderName.isNotEmpty())
                                        // videoDisabled is only updated when hiding is enabled.
                                        videoDisabled = recorderName.isNotEmpty()
                                    }
                                    if (recorderName.isEmpty()) {
                                        Logger.info(TAG, "Screen recording stopped. `$prevRecorder`")
                                        // The stopped event carries the previous recorder's name,
                                        // because the new one is empty.
                                        player.sendPrivateEvent(EVENT_SCREEN_RECORDING_STOPPED, prevRecorder)
                                    } else {
                                        Logger.warn(TAG, "Screen recording detected. `$recorderName`")
                                        player.sendPrivateEvent(EVENT_SCREEN_RECORDING_DETECTED, recorderName)
                                    }
                                }
                            } else if (videoDisabled && recorderName.isEmpty()) {
                                playerRef.get()?.also { player ->
                                    player.sendAction("VIDEO_DISABLED", false)
                                    videoDisabled = false
                                }
                            }
                        }, { _ ->
                            // do nothing.
                        })
        )
    }

    internal fun reset() {
        // clear() cancels in-flight lookups and, unlike dispose(), leaves the container usable for
        // later checks.
        disposables.clear()
        lastRecorderName = ""
    }
}
