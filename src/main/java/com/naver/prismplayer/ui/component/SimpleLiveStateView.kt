/*
 * Shows a live stream's status overlay: hidden once the stream has started, and otherwise one of
 * the stopped, finished or before-start panels. Each live status from the bound context resets
 * which panel is visible, and a booked status starts a countdown to the start time that reposts
 * itself every second. The pending tick is kept in one field so that a later status or a LOADING
 * state can cancel it first.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.LiveStatusModel
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.utils.DurationFormatter
import java.util.Date
import java.util.concurrent.TimeUnit

class SimpleLiveStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    UiComponent,
    EventListener {
    private var uiContext: PrismUiContext? = null

    private val liveStopStateView: View by lazy {
        findViewById<View>(R.id.liveStopStateView)
    }

    private val finishedLiveView: View by lazy {
        findViewById<View>(R.id.finishedLiveView)
    }

    private val beforeStartLiveView: View by lazy {
        findViewById<View>(R.id.beforeStartLiveView)
    }

    private val lessThanOneDayDescription: View by lazy {
        findViewById<View>(R.id.lessThanOneDayDescription)
    }

    private val moreThanOneDayDescription: View by lazy {
        findViewById<View>(R.id.moreThanOneDayDescription)
    }

    private val startDayText: TextView by lazy {
        findViewById<TextView>(R.id.startDayText)
    }

    private val startTimeText: TextView by lazy {
        findViewById<TextView>(R.id.startTimeText)
    }

    companion object {
        private const val TAG = "SimpleLiveStateView"

        /**
         * Callback body for each countdown tick. Once the start time has passed it does nothing,
         * which ends the repost chain.
         */
        private val runnable = fun(startTime: Long, view: SimpleLiveStateView) {
            if (startTime >= Date().time) {
                view.updateCountdown(startTime)
            }
        }
    }

    /**
     * Inflating in init fills this layout with the child views that the lazy lookups above find on
     * first use.
     */
    init {
        val id = R.layout.prismplayer_std_live_state_view
        LayoutInflater.from(context).inflate(id, this)
    }

    private val timeFormatter = DurationFormatter()
    /**
     * Last scheduled countdown tick. Bind removes it before each status change or LOADING state so
     * that only one chain runs.
     */
    private var pendingUpdate: Runnable? = null

    private fun updateCountdown(startTime: Long) {
        // Milliseconds left until startTime, floored at zero once the start has passed.
        val kst = (startTime - System.currentTimeMillis()).coerceAtLeast(0)

        val oneDay = TimeUnit.DAYS.toMillis(1)
        // For example, a start 90 minutes away gives 5,400,000 ms, which is under the 86,400,000
        // ms day, so the hour/minute/second countdown shows. A start three days away shows its
        // date instead and schedules no further tick.
        if (kst > oneDay) {
            lessThanOneDayDescription.visibility = View.GONE
            moreThanOneDayDescription.visibility = View.VISIBLE
            
            val startDate = timeFormatter.formatStartDate(context, Date(startTime))
            startDayText.text = startDate
        } else {
            lessThanOneDayDescription.visibility = View.VISIBLE
            moreThanOneDayDescription.visibility = View.GONE
            
            val time = timeFormatter.formatHourMinSec(kst)
            startTimeText.text = time
            // At zero the countdown stops rescheduling. Otherwise the next tick runs one second
            // later and recomputes the remaining time from the clock.
            if (kst > 0) {
                pendingUpdate = Runnable { runnable(startTime, this) }
                val delay = TimeUnit.SECONDS.toMillis(1)
                postDelayed(pendingUpdate, delay)
            }
        }
    }

    private fun applyLiveStatus(liveStatusModel: LiveStatusModel) {
        // Non-live media hides the whole view and every panel, whatever the status.
        if (!isLive()) {
            visibility = View.GONE
            liveStopStateView.visibility = View.GONE
            finishedLiveView.visibility = View.GONE
            beforeStartLiveView.visibility = View.GONE
            return
        }
        Logger.error(
            TAG,
            "updateLiveStatus : liveStatus = ${liveStatusModel.liveStatus.name}"
        )
        when (liveStatusModel.liveStatus) {
            LiveStatus.STARTED -> {
                visibility = View.GONE
                liveStopStateView.visibility = View.GONE
                finishedLiveView.visibility = View.GONE
                beforeStartLiveView.visibility = View.GONE
            }
            LiveStatus.BOOKED -> {
                beforeStartLiveView.visibility = View.VISIBLE
                finishedLiveView.visibility = View.GONE
                liveStopStateView.visibility = View.GONE
                updateCountdown(liveStatusModel.startTimeMs)
            }
            LiveStatus.ENDED -> {
                beforeStartLiveView.visibility = View.GONE
                finishedLiveView.visibility = View.VISIBLE
                liveStopStateView.visibility = View.GONE
            }
            LiveStatus.STOPPED -> {
                beforeStartLiveView.visibility = View.GONE
                finishedLiveView.visibility = View.GONE
                liveStopStateView.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        // Every status other than STARTED, including ones with no branch above, makes the
        // container visible and deactivated.
        if (liveStatusModel.liveStatus != LiveStatus.STARTED) {
            visibility = View.VISIBLE
            isActivated = false
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.apply {
            liveStatusModel.subscribe {
                // Cancelling first stops an older countdown from overwriting the panels this
                // status sets.
                removeCallbacks(pendingUpdate)
                applyLiveStatus(it)
            }
            playerState.subscribe {
                // A new load cancels any countdown and hides the overlay until the next live
                // status arrives.
                if (it == PrismPlayer.State.LOADING) {
                    removeCallbacks(pendingUpdate)
                    visibility = View.GONE
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun isLive(): Boolean {
        // The player's media flag wins. The context's isLive value is the fallback, and the result
        // is false when neither is available, as after unbind.
        return uiContext?.player?.media?.isLive
            ?: uiContext?.isLive?.readValue()
            ?: false
    }
}
