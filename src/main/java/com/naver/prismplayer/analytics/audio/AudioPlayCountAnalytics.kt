/*
 * Sends the play-count log for an audio once per playback, on the first progress event that has a
 * url. onInit fills the shared audioLog with the service id and the audio id parsed from
 * callbackData, and onProgress submits it. Two flags coordinate the calls: countPending blocks
 * overlapping requests while one is in flight, and countSent stops further sends after a success
 * until onInit, onReset or onRelease clears it.
 */
package com.naver.prismplayer.analytics.audio

import android.annotation.SuppressLint
import android.content.Context
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaAnalyticsAdapter
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.audioplatform.AudioLog
import com.naver.prismplayer.api.sendAudioPlayCount
import com.naver.prismplayer.logger.Logger
import kotlin.jvm.JvmOverloads

class AudioPlayCountAnalytics @JvmOverloads constructor(
    private val context: Context,
    private val serviceId: String = ""
) : MediaAnalyticsAdapter() {

    companion object {
        const val TAG = "AudioPlayCountAnalytics"
    }

    private val apiName = "AudioMediaApi@PlayCount"
    override val apiKey: String
        get() = apiName

    val audioLog = AudioLog()
    var countSent = false
    /**
     * Not cleared by onInit, onReset or onRelease; only the success or failure callback clears it.
     */
    private var countPending = false

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        countSent = false

        val parsed = AudioAnalyticsParam.fromMap(media?.callbackData)
        // audioLog is reused across media; only serviceId and audioId are rewritten here.
        audioLog.serviceId = serviceId
        audioLog.audioId = parsed.audioId
    }

    @SuppressLint("CheckResult")
    override fun onProgress(eventSnippet: EventSnippet) {
        val currentUrl = url
        // countSent turns true only on success; no other request is sent while one is in flight,
        // and a failure is retried on the next progress event.
        if (!countSent && !countPending && currentUrl != null) {
            // Trace: the first progress event sets this and sends; later events skip; on failure
            // the flag drops and the next event sends again.
            countPending = true
            sendAudioPlayCount(
                audioLog = audioLog,
                baseUri = currentUrl,
                hmac = userAgent,
                audioAnalyticsParam = AudioAnalyticsParam.fromMap(media?.callbackData),
                extraHeaders = headers.orEmpty()
            ).subscribe({
                onCountSuccess(it)
            }, {
                onCountError(it)
            })
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        // Cleared before super.onRelease so a reused instance counts the next playback again.
        countSent = false
        super.onRelease(eventSnippet)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        countSent = false
        super.onReset(eventSnippet)
    }

    private fun onCountSuccess(response: HttpResponse) {
        Logger.error(TAG, "sendAudioPlayCount success:")
        countSent = true
        countPending = false
    }

    private fun onCountError(throwable: Throwable) {
        Logger.error(TAG, "sendAudioPlayCount fail: message = ${throwable.message}")
        countPending = false
    }
}
