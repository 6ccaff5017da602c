/*
 * Wraps another Player, delegates most calls to it, and intercepts its failures so a list of
 * RecoveryPolicy objects can attempt recovery before any failure reaches the outside listener. The
 * listeners installed in init route inner events: failures go to handleErrorEvent, state changes
 * go to onInternalStateChanged, and all other events are forwarded unchanged. While a restart is
 * pending or in progress (retryCount above zero), duration and latency come from values saved at
 * the first failure. Seeks and track selections made in that period are queued by key and replayed
 * once the inner player reaches PLAYING or PAUSED. AudioSink errors on the stateListener channel
 * trigger restarts with audio offload disabled, either at once or after a long buffering stall,
 * and every restart is requested by posting a "SOURCE_RESTART" private event to the inner player.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import androidx.media3.exoplayer.audio.AudioSink
import com.naver.prismplayer.player.audio.AudioEffect
import io.reactivex.android.schedulers.AndroidSchedulers
import com.naver.prismplayer.scheduler.scheduleAfterMillis
import com.naver.prismplayer.utils.ClockProvider
import com.naver.prismplayer.utils.addDisposable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * 에러 감지 시 복구 시도를 담당하는 플레이어 래퍼
 */
class ErrorInterceptorPlayer(
    private val player: Player,
    private val interceptors: List<RecoveryPolicy>? = null
) : Player by player {

    companion object {
        private const val TAG = "ErrorFallbackPlayer"
        /**
         * Only these inner states end a recovery episode; other states reported during recovery
         * are not published to the wrapper's state.
         */
        private val RECOVERABLE_STATES = setOf(Player.State.PLAYING, Player.State.PAUSED)
    }

    /**
     * Record of the failure that started the current retry; onInternalStateChanged reads it to
     * build the recovered Error event, and it is cleared when recovery ends or on stop.
     */
    private var currentError: FailureRecord? = null
    /**
     * Number of restarts scheduled in the current episode; any value above zero makes isRecovering
     * true and switches duration and latency to the saved values.
     */
    private var retryCount = 0
    /**
     * Clock time of the first failure in an episode; zero means no episode is open, so the next
     * failure sets it and later elapsed times are measured from it.
     */
    private var errorStartTimeMs = 0L
    /**
     * Keyed jobs held during recovery and run in insertion order once it succeeds; a key appears
     * at most once because deferUntilRecovered removes the old entry first.
     */
    private val pendingJobs = LinkedList<Pair<String, () -> Unit>>()
    /**
     * Holds the delayed restart; it is cleared on each new failure, so only the most recently
     * scheduled restart can fire.
     */
    private val retryDisposable = CompositeDisposable()
    private val bufferingDisposable = CompositeDisposable()
    /**
     * Latency snapshot taken at the first retry, overwritten by seeks made during recovery;
     * restartAtPosition reads it through latency.
     */
    private var savedPositionMs = 0L
    private var savedDurationMs = 0L
    private var bufferingStartMs = 0L

    /**
     * One-shot handlers ordered by registration, checked by handleLongBuffering on each one-second
     * buffering tick.
     */
    private val bufferingHandlers = mutableListOf<InfiniteBufferingHandler>()

    /**
     * Listener of the wrapper itself; the inner player's listener is replaced in init and feeds
     * events into this one.
     */
    override var eventListener: ((PlayerEvent2) -> Unit)? = null

    private data class InfiniteBufferingHandler(
        val bufferingThresholdMs: Long,
        val key: String? = null,
        val run: () -> Unit
    )

    /**
     * A non-null key that is already registered makes the call a no-op, so repeated errors during
     * one stall register a single handler; null keys are never deduplicated by this check.
     */
    private fun addBufferingHandler(bufferingTimeMs : Long, key : String? = null, run: () -> Unit) {
        if (key != null && bufferingHandlers.any { it.key == key }) {
            return
        }
        Logger.debug(TAG, "InfiniteBufferingHandler: `$key`")
        bufferingHandlers.add(
            InfiniteBufferingHandler(bufferingTimeMs, key.orEmpty(), run)
        )
    }

    /**
     * Emits StateChanged only on a real change, so setting BUFFERING when a retry is scheduled and
     * then receiving BUFFERING from the inner player produces one event.
     */
    override var state: Player.State = player.state
        set(value) {
            if (field != value) {
                field = value
                eventListener?.invoke(PlayerEvent2.StateChanged(value))
            }
        }


    init {
        // 기존 플레이어의 에러 이벤트 가로채기
        player.eventListener = { event ->
            when (event) {
                is PlayerEvent2.Failure -> handleErrorEvent(event)
                is PlayerEvent2.StateChanged -> onInternalStateChanged(event.state)

                else -> {
                    eventListener?.invoke(event)
                }
            }
        }

        player.stateListener = {
            if (it is PlayerEvent.PlaybackError) {
                // The error is handled here and still passed on to this wrapper's stateListener,
                // so outside listeners see it either way.
                handleUnhandledErrorEvent(it)
            }
            stateListener?.invoke(it)
        }
    }

    override var stateListener: ((PlayerEvent) -> Unit)? = null

    override fun setLooping(looping: Boolean) {
        player.setLooping(looping)
    }

    override var volume: Float
        get() = player.volume
        set(value) {
            player.volume = value
        }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        player.setPlayWhenReady(playWhenReady)
    }

    override fun setTrackEnabled(type: Int, enabled: Boolean) {
        player.setTrackEnabled(type, enabled)
    }

    override var surface: Surface?
        get() = player.surface
        set(value) {
            player.surface = value
        }

    override fun hasTrack(type: Int): Boolean {
        return player.hasTrack(type)
    }

    override val timeShift: Long
        get() = player.timeShift

    override val bufferedPosition: Long
        get() {
            return player.bufferedPosition
        }

    override val currentPosition: Long
        get() {
            return player.currentPosition
        }

    override val selectedTrack: Int?
        get() = player.selectedTrack

    override var audioFormats: Set<AudioEffect>?
        get() = player.audioFormats
        set(value) {
            player.audioFormats = value
        }

    override fun selectTrack(trackType: Int, id: String?) {
        // Keyed per track type, so during recovery only the last selection for each type is
        // replayed.
        deferUntilRecovered("selectTrack.${trackType}") {
            player.selectTrack(trackType, id)
        }
    }

    override var error: Throwable?
        get() = player.error
        set(value) {
            player.error = value
        }

    override val isPrepared: Boolean
        get() = player.isPrepared

    override fun setPlayerSession(playerProvider: Player.PlayerFactory?) {
        player.setPlayerSession(playerProvider)
    }

    override val playbackOptionsState: PlaybackParams
        get() = player.playbackOptionsState

    override fun setPlaybackOptions(param: PlaybackParams) {
        player.setPlaybackOptions(param)
    }

    override var drmSession: MediaStream?
        get() = player.drmSession
        set(value) {
            player.drmSession = value
        }

    override val position: Long
        get() {
            return player.position
        }

    override val mediaSource: PlayerMedia?
        get() = player.mediaSource

    override fun prepare(
        mediaStreamSource: PlayerMedia,
        playbackParams: PlaybackParams,
        playWhenReady: Boolean
    ) {
        player.prepare(mediaStreamSource, playbackParams, playWhenReady)
    }

    override val duration: Long
        get() {
            // During recovery the duration saved at the first retry is returned instead of the
            // inner player's value.
            return if (isRecovering) savedDurationMs else player.duration
        }

    override var playbackSpeed: Float
        get() = player.playbackSpeed
        set(value) {
            player.playbackSpeed = value
        }

    /**
     * Example: while recovering with savedPositionMs 42000, seekTo(60000) stores 60000 and emits
     * Range2(60000, 60000), because latency now returns the saved value. It then emits
     * Position(60000) and queues the real seek under "seek".
     */
    override fun seekTo(positionMs: Long) {
        // 현재 재생되는 좌표와 seek하려는 좌표가 다를 경우만
        if (isRecovering && savedPositionMs != positionMs) {
            savedPositionMs = positionMs
            // 현재 위치 통보
            eventListener?.invoke(PlayerEvent2.Range2(positionMs, latency))
            // 이벤트 발행
            eventListener?.invoke(PlayerEvent2.Position(positionMs))
        }

        deferUntilRecovered("seek") {
            player.seekTo(positionMs)
        }
    }

    private fun cancelPendingJob(key: String) {
        pendingJobs.removeAll {
            it.first == key
        }
    }

    override val latency: Long
        get() {
            // While recovering, this returns the snapshot or the latest seek target, which
            // restartAtPosition then uses as the restart point.
            return if (isRecovering) savedPositionMs else player.latency
        }

    /**
     * Runs the job at once when not recovering; otherwise it replaces any queued job with the same
     * key and appends it, so two seeks during recovery leave only the second.
     */
    private fun deferUntilRecovered(key: String, job: () -> Unit) {
        if (!isRecovering) {
            job()
        } else {
            Logger.error(TAG, "`$key` will be executed after recovery.")
            cancelPendingJob(key)
            pendingJobs.add(key to job)
        }
    }

    /**
     * Policies are asked in list order, and the first one that returns type 1, 2 or 3 wins; a null
     * result or any other type moves on to the next policy. If none handles the failure, the
     * counters reset, queued jobs are dropped and the failure is forwarded unchanged.
     */
    private fun handleErrorEvent(failure: PlayerEvent2.Failure) {
        // Cancels any restart still waiting from an earlier failure, so two restarts cannot both
        // fire.
        retryDisposable.clear()

        if (interceptors != null) {
            val timestamp = ClockProvider.instance.elapsedTime
            if (errorStartTimeMs == 0L) errorStartTimeMs = timestamp
            val elapsedTime = timestamp - errorStartTimeMs

            for (interceptor in interceptors) {

                val result =
                    interceptor.recover(failure.throwable, retryCount, elapsedTime, this) ?: continue
                when (result.type) {
                    // 1: 현재 위치에서 재시작, 2: 처음부터 재시작
                    1, 2 -> {
                        if (player.state != Player.State.IDLE) {
                            state = Player.State.BUFFERING
                        }
                        currentError = FailureRecord(failure.throwable, retryCount, interceptor)
                        // The snapshot is taken only on the first failure of an episode, so later
                        // retries keep restoring to where playback first broke.
                        if (retryCount == 0) {
                            savedPositionMs = player.latency
                            savedDurationMs = player.duration
                        }
                        retryCount++
                        Logger.info(
                            TAG, """
                            error recovering....
                            ..delay=${result.delayMs}
                            ..error=${failure.throwable}
                            ..retryCount=${retryCount}
                            ..elapsedTime=${elapsedTime}
                            ..interceptor=${interceptor.javaClass.simpleName}
                        """.trimIndent()
                        )
                        // Reports the attempt index before the increment: the first failure of an
                        // episode arrives with 0, the second with 1.
                        eventListener?.invoke(
                            PlayerEvent2.Error(
                                failure.throwable,
                                retryCount - 1,
                                elapsedTime,
                                interceptor
                            )
                        )
                        // The restart runs after the policy's delay; if the inner player reaches
                        // PLAYING or PAUSED first, onInternalStateChanged clears this disposable
                        // and the restart never runs.
                        retryDisposable.addDisposable(result.delayMs.scheduleAfterMillis {
                            if (result.type == 1) {
                                restartAtPosition(result)
                            } else {
                                restartFromStart(result)
                            }

                            if (result.invalidateSurface) {
                                eventListener?.invoke(PlayerEvent2.Ended())
                            }
                        })
                        return
                    }

                    // 3: 에러 소비
                    3 -> {
                        Logger.info(
                            TAG, """
                            error consumed....
                            ..delay=${result.delayMs}
                            ..error=${failure.throwable}
                            ..retryCount=${retryCount}
                            ..elapsedTime=${elapsedTime}
                            ..interceptor=${interceptor.javaClass.simpleName}
                        """.trimIndent()
                        )
                        // Type 3 reports the failure as handled and closes the episode without
                        // scheduling a restart; retryCount is reset afterwards, so isRecovering
                        // becomes false.
                        eventListener?.invoke(
                            PlayerEvent2.Error(
                                failure.throwable,
                                retryCount,
                                elapsedTime,
                                interceptor
                            )
                        )
                        retryCount = 0
                        errorStartTimeMs = 0
                        return
                    }
                }
            }
        }

        retryCount = 0
        errorStartTimeMs = 0
        pendingJobs.clear()
        eventListener?.invoke(failure)
    }

    /**
     * Every BUFFERING report starts a one-second tick, and any other state stops it. Outside
     * recovery the state is mirrored directly; during recovery only PLAYING or PAUSED ends the
     * episode, which emits a recovered Error event, resets the counters, publishes the state and
     * replays the queued jobs.
     */
    private fun onInternalStateChanged(newState: Player.State) {
        if (newState != Player.State.BUFFERING) {
            bufferingDisposable.clear()
        } else {
            // Example: buffering starts at clock 10000, and ticks near 11000, 12000 and 13000 pass
            // 1000, 2000 and 3000 to handleLongBuffering, so a 3000 ms handler fires on the third
            // tick.
            bufferingStartMs = ClockProvider.instance.elapsedTime
            bufferingDisposable.addDisposable(
                Observable.interval(1_000L, 1_000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe {
                        handleLongBuffering(ClockProvider.instance.elapsedTime - bufferingStartMs)
                    }
            )
        }
        if (!isRecovering) {
            state = newState
            return
        }
        Logger.error(TAG, "recovering... internal player state changed: $newState")
        if (!RECOVERABLE_STATES.contains(newState)) {
            return
        }
        val failure = currentError
        val recoveredEvent = if (failure != null) {
            val elapsedTime = ClockProvider.instance.elapsedTime - errorStartTimeMs
            Logger.info(TAG, "Error recovered: retried=$retryCount, elapsedTime=$elapsedTime")
            // Built from the record of the last attempt, so it carries that attempt's index, with
            // the elapsed time measured up to now and the final flag set to true.
            PlayerEvent2.Error(failure.error, failure.retryCount, elapsedTime, failure.interceptor, true)
        } else {
            null
        }
        retryCount = 0
        errorStartTimeMs = 0
        currentError = null
        // Drops any restart still scheduled, since playback has already reached a recoverable
        // state.
        retryDisposable.clear()
        if (recoveredEvent != null) {
            eventListener?.invoke(recoveredEvent)
        }
        // The state is published before the queued jobs run, so listeners see PLAYING or PAUSED
        // ahead of the replayed seek or track change.
        state = newState
        for (job in pendingJobs) {
            Logger.error(TAG, "execute pending job: `${job.first}`")
            job.second()
        }
        pendingJobs.clear()
    }

    override fun release() {
        retryDisposable.clear()
        bufferingDisposable.clear()
        // Detaches from the inner player's events before releasing it, so late events do not reach
        // this wrapper.
        player.eventListener = null
        player.release()
    }

    /**
     * At most one handler fires per tick, and it is removed before it runs, so each handler runs
     * once; handlers with larger thresholds wait for later ticks of the same stall.
     */
    private fun handleLongBuffering(bufferingTimeMs : Long) {
        val handler = bufferingHandlers.firstOrNull { it.bufferingThresholdMs <= bufferingTimeMs }
        if (handler != null) {
            bufferingHandlers.remove(handler)
            Logger.info(TAG, "handleLongBuffering: ${bufferingTimeMs / 1000.0}, `${handler.key}`")
            handler.run()
        }
    }

    override val isPlaying: Boolean
        get() {
            return player.isPlaying
        }

    /**
     * Ends any recovery episode, cancels the timers and drops queued jobs before stopping the
     * inner player.
     */
    override fun stop() {
        retryDisposable.clear()
        bufferingDisposable.clear()
        retryCount = 0
        errorStartTimeMs = 0
        currentError = null
        pendingJobs.clear()
        player.stop()
    }

    override fun getExtra(key: String): Any? {
        return player.getExtra(key)
    }

    /**
     * AudioSink 예외를 처리한다. 에러 리스너로의 전달은 가로채지 않는다.
     */
    private fun handleUnhandledErrorEvent(error: PlayerEvent.PlaybackError) {
        val ex = error.cause
        when {
            //AudioSink.Exception에서 상속받은 예외 사항으로 해당 예외 시 Audio Offload Disable하고 Streaming 재시도
            //Fallback이 아닌 재시도를 하기 때문에 PlayerEvent2.Error 이벤트를 발행하지 않음
            ex is AudioSink.InitializationException -> {
                // Restarts at the current position with AUDIO_OFFLOAD set to false; retryCount is
                // untouched, so no Error event is emitted and latency comes straight from the
                // inner player.
                if (ex.isRecoverable) {
                    restartAtPosition(
                        RecoveryPolicy.Result(
                            1,
                            extras = mapOf("AUDIO_OFFLOAD" to false)
                        )
                    )
                }
            }

            ex is AudioSink.ConfigurationException -> {
                //AudioSink.UnhandledAudioFormatException 처리는 지원하지 않음.
                // 경고 로그로 처리
                Logger.warn(
                    TAG,
                    "[AudioSink.ConfigurationException] ${ex.message ?: "by UnhandledAudioFormatException"}"
                )
            }

            ex is AudioSink.WriteException -> {
                if (ex.isRecoverable) {
                    restartAtPosition(
                        RecoveryPolicy.Result(
                            1,
                            extras = mapOf("AUDIO_OFFLOAD" to false)
                        )
                    )
                }
            }

            ex is AudioSink.UnexpectedDiscontinuityException -> {
                // Instead of restarting at once, this registers a one-shot handler that restarts
                // with offload disabled only if buffering lasts at least 3000 ms; the key stops
                // repeated errors from stacking handlers.
                addBufferingHandler(3000, "UnexpectedDiscontinuityException") {
                    restartAtPosition(
                        RecoveryPolicy.Result(
                            1,
                            extras = mapOf("AUDIO_OFFLOAD" to false)
                        )
                    )
                }
            }
        }
    }

    /**
     * True from the first scheduled restart until recovery, a consumed error, an unhandled error
     * or stop resets retryCount.
     */
    val isRecovering: Boolean
        get() = retryCount > 0

    /**
     * timestampMs defaults to the clock reading at construction.
     */
    class FailureRecord(
        val error: Throwable,
        val retryCount: Int,
        val interceptor: RecoveryPolicy,
        val timestampMs: Long = ClockProvider.instance.elapsedTime
    )

    /**
     * Restarts the source at position 0, passing the policy's denied features and extras along
     * with the tag.
     */
    private fun restartFromStart(result: RecoveryPolicy.Result) {
        player.postPrivateEvent(
            "SOURCE_RESTART",
            RestartParams(result.deniedFeatures, 0L, result.extras, TAG)
        )
    }

    private fun restartAtPosition(result: RecoveryPolicy.Result) {
        // Read once so the logged and posted positions match; while recovering it is the saved
        // position.
        val latency = latency
        Logger.info(TAG, "restore: @$latency, deniedFeatures=${result.deniedFeatures}")
        player.postPrivateEvent(
            "SOURCE_RESTART",
            RestartParams(result.deniedFeatures, latency, result.extras, TAG)
        )
    }

    override fun dispatch(action: Action) {
        player.dispatch(action)
    }

    override val trackLabels: Map<Int, String>
        get() {
            return player.trackLabels
        }

    /**
     * Each read of player2 calls playerFactory.player2 and wraps the result in a new
     * ErrorInterceptorPlayer that shares the same policy list.
     */
    class InterceptingPlayerFactory(private val playerFactory: Player.PlayerFactory,
                                    private val interceptors : List<RecoveryPolicy>? = null) : Player.PlayerFactory {
        override val player2: Player
                get() {
                    return ErrorInterceptorPlayer(playerFactory.player2, interceptors)
                }

        /**
         * The mediaSource argument is not used; every call returns a fresh wrapper from player2.
         */
        override fun createPlayer(mediaSource: PlayerMedia?): Player {
            return player2
        }
    }
}
