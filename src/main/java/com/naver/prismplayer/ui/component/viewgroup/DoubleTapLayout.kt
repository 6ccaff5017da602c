/*
 * Turns double taps on the left or right half of this layout into backward or forward seeks on the
 * player of the bound PrismUiContext. Each accepted tap adds one step to pendingSeekMs and emits
 * on seekSubject. While the view is seekable, that subject is debounced, so a burst of taps
 * produces one seekTimeShift to the summed and clamped target. bind makes every relevant uiContext
 * change recompute seekable, and setSeekable turns the view and the debounce subscription on or
 * off. onSeekStarted and onSeekFinished track an in-flight seek, and taps made during it are
 * applied once it finishes.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.utils.addDisposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.naver.prismplayer.scheduler.getCurrentScheduler
import ui.extensions.containsPoint
import ui.extensions.setVisibilityWithFade
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads

class DoubleTapLayout @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : ConstraintLayout(context, attrs,
        defStyleAttr), EventListener, UiComponent, UiEventListener, VideoGestureDetector.GestureListener {
    companion object {
        /**
         * Seek step in seconds. seekOffset converts it to milliseconds, so 10 becomes 10000.
         */
        const val DEFAULT_SEEK_OFFSET_SECOND: Int = 10
    }

    private var uiContext: PrismUiContext? = null

    private val leftEffect: View? by lazy { findViewById<View>(R.id.leftEffect) }
    private val rightEffect: View? by lazy { findViewById<View>(R.id.rightEffect) }
    private val player: PrismPlayer?
        get() = uiContext?.player

    private val seekOffset: Long
        get() = seekOffsetSecond * 1000L

    /**
     * Fades the whole layout over 300 ms, but only when the value actually changes.
     */
    private var doubleTapEffectVisible: Boolean = false
        set(value) {
            if (field != value) {
                setVisibilityWithFade(if (value) VISIBLE else INVISIBLE, 300)
            }
            field = value
        }

    /**
     * Signed sum in milliseconds of taps not yet applied. Positive means forward and negative
     * means backward.
     */
    private var pendingSeekMs: Long = 0L
    /**
     * Set between onSeekStarted and onSeekFinished. While it is set, applyPendingSeek returns
     * without touching pendingSeekMs.
     */
    private var seeking: Boolean = false

    private var atStart = false // 처음 위치까지 되감겨 더 이상 뒤로 이동할 수 없음
    private var seekable = false // 현재 seekable 상태

    var seekOffsetSecond: Int = DEFAULT_SEEK_OFFSET_SECOND
    var continuousSingleTapEnabled: Boolean = false
    /**
     * Read only when setSeekable(true) subscribes, so a change takes effect on the next enable.
     */
    var seekDebounceInterval: Long = 50L
    private var liveRealTimeAutoPlay: Boolean = false

    private val disposables = CompositeDisposable()
    private val seekSubject = PublishSubject.create<Boolean>()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DoubleTapLayout).apply {
            seekOffsetSecond = getInt(R.styleable.DoubleTapLayout_prismplayer_seek_offset_second, DEFAULT_SEEK_OFFSET_SECOND)
            continuousSingleTapEnabled = getBoolean(R.styleable.DoubleTapLayout_prismplayer_continuous_single_tap_enabled,continuousSingleTapEnabled)
            liveRealTimeAutoPlay = getBoolean(R.styleable.DoubleTapLayout_prismplayer_live_real_time_auto_play,liveRealTimeAutoPlay)
            recycle()
        }
    }

    private fun setSeekable(value: Boolean) {
        // The early return keeps a single debounce subscription per seekable period.
        if (seekable == value) return

        seekable = value

        isEnabled = value

        if (value) {
            disposables.addDisposable(seekSubject.debounce(seekDebounceInterval, TimeUnit.MILLISECONDS, getCurrentScheduler()).subscribe(::onSeekDebounced))
        } else {
            resetDoubleTapState()
            // Disposes the debounce subscription, so queued emissions never reach onSeekDebounced.
            disposables.clear()
        }
    }

    private fun resetDoubleTapState() {
        // 상태 초기화
        atStart = false
        doubleTapEffectVisible = false
        pendingSeekMs = 0L
    }

    private fun updateSeekable() {
        val uiContext = uiContext
        val player = uiContext?.player
        // Seeking is allowed only when every one of these conditions holds at once.
        setSeekable(uiContext != null && player != null && player.isStateReady && !player.isPipEnabled
                && uiContext.isSeekable.value && !uiContext.isAdBreakNoticeVisible.value
                && !uiContext.isRelatedListVisible.value && !uiContext.isPopupMode.value && !uiContext.isZooming.value)
    }

    private fun handleDoubleTap(x: Float, y: Float, reason: String) {

        if (!containsPoint(x.toInt(), y.toInt())) return
        // Once the backward limit is reached, taps in both directions are dropped until atStart is
        // cleared.
        if (atStart) return
        if (!seekable) return
        val player = player ?: return

        // The right half seeks forward. With a width of 1000, x=500 is forward and x=499 is
        // backward.
        val forward = x >= width / 2f

        // 연속 싱글 탭 허용 여부 :
        if (continuousSingleTapEnabled) {
            // A single tap on the visible effect view repeats this double tap at the same x and y,
            // so taps can keep accumulating.
            if (forward) {
                rightEffect?.setOnClickListener { if (doubleTapEffectVisible) handleDoubleTap(x, y, "rightEffect") }
            } else {
                leftEffect?.setOnClickListener { if (doubleTapEffectVisible) handleDoubleTap(x, y, "leftEffect") }
            }
        }

        // For example, a pending -10000 plus a forward 10000 step gives 0, so the two taps cancel
        // each other.
        val seekOffset = if (forward) {
            pendingSeekMs + seekOffset
        } else {
            pendingSeekMs - seekOffset
        }
        // 이 조건을 통과하면 무시된다.
        if (uiContext?.isLive?.value == true && uiContext?.isPlayingInLiveEdge() == true && seekOffset > 0L && uiContext?.isPlayingInLiveEdge() == true) {
            return
        }

        if (seekOffset < 0L) {
            // Backward taps are ignored while the position is 0.
            if (player.position == 0L) {
                return
            }
            // Once the offset reaches zero or below from the position, further taps are ignored
            // until onCompleteDoubleTap or resetDoubleTapState clears atStart.
            if (player.position + seekOffset <= 0L) {
                // The tap itself is still recorded. For example, at position 15000 with -10000
                // pending, another backward tap gives -20000, and 15000-20000 <= 0 sets atStart.
                atStart = true

            }
        }

        pendingSeekMs = seekOffset
        seekSubject.onNext(forward)

        doubleTapEffectVisible = true
        // effect 더블 탭
        uiContext?.dispatch { onStartDoubleTap(if (forward) DoubleTapAction.RIGHT else DoubleTapAction.LEFT, x) }
        uiContext?.dispatch { onStartDoubleTap(if (forward) DoubleTapAction.RIGHT else DoubleTapAction.LEFT, x, seekOffsetSecond) }
    }

    private fun applyPendingSeek() {
        //  연속 입력 요청을 한 번으로 합침
        if (pendingSeekMs == 0L) return
        if (seeking) {
            return
        }

        // Cleared before seeking, so taps made during this seek build a fresh sum.
        val offset = pendingSeekMs
        pendingSeekMs = 0L

        val player = player ?: return

        // 최종 타겟 position 계산
        val target = (player.position + offset)
                .coerceAtLeast(0L)
                .coerceAtMost(player.duration)

        // 타겟 위치가 현재 위치와 같으면 시킹하지 않음.
        if (player.position == target) {
            return
        }

        player.seekTimeShift(target)
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.isSeekable.subscribe { updateSeekable() }

        uiContext.playerState.subscribe { updateSeekable() }
        uiContext.isAdBreakNoticeVisible.subscribe { updateSeekable() }

        uiContext.streamType.subscribe { updateSeekable() }

        uiContext.isRelatedListVisible.subscribe { updateSeekable() }
        uiContext.isPopupMode.subscribe { updateSeekable() }
        uiContext.isZooming.subscribe { updateSeekable() }

        // If the overlay appears while the effect is shown, pending taps are discarded and the
        // effect is hidden.
        uiContext.isOverlayVisible.subscribe {
            if (it && doubleTapEffectVisible) {
                resetDoubleTapState()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null

        // Disables the view and drops the debounce subscription.
        setSeekable(false)
    }

    override fun onCompleteDoubleTap() {
        // Hiding the effect and clearing atStart lets taps be accepted again.
        doubleTapEffectVisible = false
        atStart = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setSeekable(false)
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        // While the effect is visible with continuous taps enabled, taps are handled by the effect
        // click listeners instead.
        if (doubleTapEffectVisible && continuousSingleTapEnabled) return false

        handleDoubleTap(event.x, event.y, "onDoubleTap")
        return super.onDoubleTap(event)
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        seeking = false
        // With live real-time auto play, paused live playback resumes once the seek lands at the
        // live edge.
        if (liveRealTimeAutoPlay && player?.state == PrismPlayer.State.PAUSED
            && uiContext?.isLive?.value == true && uiContext?.isPlayingInLiveEdge() == true) {
            player?.play()
        }

        if (seekable) {
            // Feeds the subject again so taps that accumulated during the seek are applied after
            // the debounce interval.
            seekSubject.onNext(pendingSeekMs > 0L)
        }
    }

    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
        seeking = true
    }

    private fun onSeekDebounced(forward: Boolean) {
        // Runs on the debounced stream once taps pause for seekDebounceInterval.
        applyPendingSeek()
    }
}
