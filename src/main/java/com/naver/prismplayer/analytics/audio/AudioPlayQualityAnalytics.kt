/*
 * Collects a play-quality log for the current audio and sends it to the play-time API when
 * playback finishes, fails, is reset or is released. onInit creates a fresh AudioLog with start
 * timing, onProgress and updateLog keep position, watched time, network, quality and duration
 * current, and sendQuality posts the log. The log object's identity drives the flow: sendingLog
 * marks the one in flight so repeated triggers do not resend it, and a success swaps in a new
 * empty AudioLog only if audioLog has not been replaced meanwhile.
 */
package com.naver.prismplayer.analytics.audio

import android.annotation.SuppressLint
import android.content.Context
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaAnalyticsAdapter
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.audioplatform.AudioLog
import com.naver.prismplayer.api.sendAudioPlayQuality
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.NetworkTransport
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.JvmOverloads
import com.naver.prismplayer.utils.getNetworkTransport

open class AudioPlayQualityAnalytics @JvmOverloads constructor(
    context: Context,
    private val serviceId: String = ""
) : MediaAnalyticsAdapter() {

    companion object {
        const val TAG = "AudioPlayQualityAnalytics"

        /**
         * Created on first use without locking and shared by every instance; it formats in the
         * device's default time zone.
         */
        private val ctFormatter by lazy(LazyThreadSafetyMode.NONE) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        }
    }

    /**
     * Keeps the application context, not the passed one, for network checks.
     */
    val appContext: Context = context.applicationContext

    private val apiName = "AudioMediaApi@PlayTime"
    override val apiKey: String
        get() = apiName

    var audioLog = AudioLog()
    var startTime: Long = 0
    private var sendingLog: AudioLog? = null

    /**
     * Cellular and LTE share one code, and any other or unlisted transport gives "0".
     */
    fun getNetworkType(): String {
        return when (getNetworkTransport(appContext)) {
            NetworkTransport.CELLULAR,
            NetworkTransport.LTE -> "1"
            NetworkTransport.WIFI -> "2"
            NetworkTransport.ETHERNET -> "3"
            else -> "0"
        }
    }

    @SuppressLint("CheckResult")
    fun sendQuality() {
        // Skips an invalid log and a log already being sent; e.g. FINISHED followed by onRelease
        // before the reply sends that log only once.
        if (!audioLog.isValid || audioLog === sendingLog) return
        val log = audioLog
        sendingLog = log

        sendAudioPlayQuality(
            audioLog = log,
            baseUri = url!!,
            hmac = userAgent,
            audioAnalyticsParam = AudioAnalyticsParam.fromMap(media?.callbackData),
            extraHeaders = headers.orEmpty()
        ).subscribe({
            // Checks compare identity: if onInit replaced audioLog during the request, the new log
            // is kept and only the in-flight marker is cleared.
            if (sendingLog === log) sendingLog = null
            if (audioLog === log) onSendSuccess(it)
        }, {
            // On failure audioLog is kept and the marker cleared, so the next trigger retries the
            // same log with its latest values.
            if (sendingLog === log) sendingLog = null
            onSendFailure(it)
        })
    }

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        audioLog = AudioLog().apply {
            startTime = System.currentTimeMillis()

            val parsed = AudioAnalyticsParam.fromMap(media?.callbackData)
            ct = ctFormatter.format(eventSnippet.startTimeMs)
            // it is the delay from eventSnippet.startTimeMs to now; e.g. a snippet that started
            // 1,200 ms earlier gives 1200.
            it = startTime - eventSnippet.startTimeMs

            this.serviceId = this@AudioPlayQualityAnalytics.serviceId
            audioId = parsed.audioId
        }

        updateLog(eventSnippet)
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, error: PrismPlayerException?) {
        when (state) {
            PrismPlayer.State.FINISHED,
            PrismPlayer.State.ERROR -> {
                sendQuality()
            }
            else -> Unit
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // qit is filled at the first progress event while it is still 0, as the time elapsed since
        // startTime, and is left alone after that.
        if (audioLog.qit == 0L) {
            audioLog.apply {
                qit = System.currentTimeMillis() - startTime
            }
        }
        updateLog(eventSnippet)
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        Logger.error(TAG, "onRelease")
        // The send runs before super.onRelease, so it reads url, media and headers before the
        // superclass handles the release.
        sendQuality()
        super.onRelease(eventSnippet)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        Logger.error(TAG, "onReset")
        sendQuality()
    }

    /**
     * Called from onInit and on every progress event, so a sent log reflects the last progress
     * seen; open so subclasses can override it.
     */
    open fun updateLog(eventSnippet: EventSnippet) {
        audioLog.let {
            it.st = eventSnippet.currentPositionMs
            it.wt = eventSnippet.watchingTimeMs
            it.ns = getNetworkType()
            it.quality = eventSnippet.currentStream?.track?.displayName ?: ""
            // An unknown snippet duration (0 or less) falls back to the content media's duration
            // clamped at 0; e.g. -1 with a 180,000 ms media gives 180,000, and no content media
            // gives 0.
            it.duration = if (eventSnippet.durationMs > 0) {
                eventSnippet.durationMs
            } else {
                eventSnippet.contentMedia?.let {
                    it.durationInMsec.coerceAtLeast(0)
                } ?: 0
            }
        }
    }

    private fun onSendSuccess(response: HttpResponse) {
        Logger.error(TAG, "sendAudioPlayQuality success")
        audioLog = AudioLog()
    }

    private fun onSendFailure(throwable: Throwable) {
        Logger.debug(TAG, "sendAudioPlayQuality failure: message = ${throwable.message}")
    }
}
