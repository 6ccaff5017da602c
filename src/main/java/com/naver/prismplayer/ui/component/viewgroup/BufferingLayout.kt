/*
 * Shows a buffering indicator only after loading or the BUFFERING player state has lasted a delay,
 * and keeps it hidden while the seek bar is dragged. bind subscribes to player state and loading
 * changes, and each change, like each seek start or stop, runs determineShowOrNot, which picks
 * show or hide. show only marks the view and posts showRunnable, and the view becomes VISIBLE when
 * that runnable runs, unless hide removed it first. The shared isBufferingViewVisible value is set
 * true only when the view really appears and false when it is hidden, so other components can
 * react to it.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener

/**
 * [PrismUiContext.playerState]의 [PrismPlayer.State.BUFFERING]과
 * 로딩 중인지 나타내는 [PrismUiContext.isLoading]을 이용하여
 * 버퍼링 상태를 결정한다. 시크 중에는 표시하지 않는다.
 *
 * 버퍼링 상태가 [offsetMs] 이상 지속되었을 때만 화면에 버퍼링을 표시하도록 한다.
 */
open class BufferingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    UiComponent,
    UiEventListener {

    private var uiContext: PrismUiContext? = null

    /**
     * True once a show has been scheduled, not only once the view is on screen; because show
     * returns early while it is set, repeated buffering updates never restart the delay.
     */
    private var visible = false
    /**
     * Set between seek bar start and stop tracking; while true, determineShowOrNot always hides.
     */
    private var seeking = false

    private val showRunnable = Runnable { showBufferingView() }

    /**
     * display latency를 적용한다.
     *
     * @see DEFAULT_OFFSET_MS
     */
    var offsetMs = DEFAULT_OFFSET_MS

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BufferingLayout)
            .apply {
                if (hasValue(R.styleable.BufferingLayout_prismplayer_offsetMs)) {
                    // The attribute overrides the default only when it is present in the XML.
                    offsetMs = getInt(R.styleable.BufferingLayout_prismplayer_offsetMs, DEFAULT_OFFSET_MS)
                }
            }
            .recycle()
    }

    /**
     * hides the buffering view and cancels a pending show
     */
    private fun hide() {
        if (!visible) {
            return
        }
        visible = false
        // Cancels a scheduled show, so buffering that ends before the delay never reaches the
        // screen.
        removeCallbacks(showRunnable)
        visibility = View.GONE

        // Publishes false even when the view was still only pending; after unbind the context is
        // null and nothing is published.
        uiContext?.isBufferingViewVisible?.value = false
    }

    /**
     * schedules the buffering view to show; [now] uses a short fixed delay instead of [offsetMs]
     */
    private fun show(now: Boolean = false) {
        if (visible) {
            return
        }
        visible = true
        // Immediate shows use 50 ms; otherwise offsetMs is clamped to at least 1, so 0 or -5
        // becomes 1 ms, and the default 1000 shows the view after one second.
        postDelayed(showRunnable, if (now) 50L else offsetMs.toLong().coerceAtLeast(1))
    }

    fun determineShowOrNot(canBeLazy: Boolean = false) {
        val ui = this.uiContext ?: return
        if (seeking) {
            hide()
            return
        }

        // Example: playerState BUFFERING arrives with canBeLazy true, so show(false) waits
        // offsetMs; loading true in a non-buffering state arrives with canBeLazy false and shows
        // after 50 ms.
        if (ui.isLoading.readValue() || ui.playerState.readValue() == PrismPlayer.State.BUFFERING) {
            show(!canBeLazy)
        } else {
            hide()
        }
    }

    /**
     * show buffering view
     */
    private fun showBufferingView() {
        // Acts only if the view is still marked to be shown when the runnable fires.
        if (!visible) {
            return
        }
        visibility = View.VISIBLE
        uiContext?.isBufferingViewVisible?.value = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Starts from the real visibility, so a layout already visible in XML is treated as shown
        // and can be hidden.
        this.visible = visibility == View.VISIBLE
        uiContext.playerState.subscribe {
            determineShowOrNot(it == PrismPlayer.State.BUFFERING)
        }

        uiContext.isLoading.subscribe(false) {
            determineShowOrNot()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        // uiContext is cleared first, so this hide does not write to the detached context.
        hide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(showRunnable)
        // Resets visible to the real visibility, so a show that was pending at detach can be
        // scheduled again later.
        visible = visibility == View.VISIBLE
    }

    override fun onStartTrackingSeekBar() {
        seeking = true
        determineShowOrNot()
    }

    override fun onStopTrackingSeekBar() {
        seeking = false
        determineShowOrNot()
    }

    companion object {
        /**
         * Default display delay in milliseconds.
         */
        const val DEFAULT_OFFSET_MS = 1000
    }
}
