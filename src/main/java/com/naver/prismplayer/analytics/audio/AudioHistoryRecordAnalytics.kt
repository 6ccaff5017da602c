/*
 * Posts a single play-history record for each media when the adapter is initialized, using the
 * media's url, user agent, callbackData and headers. The pending request's subscription is kept in
 * a CompositeDisposable so that release or reset disposes it before its callbacks run; success and
 * failure are only logged.
 */
package com.naver.prismplayer.analytics.audio

import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaAnalyticsAdapter
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.sendAudioHistoryRecord
import com.naver.prismplayer.logger.Logger
import io.reactivex.disposables.CompositeDisposable

internal class AudioHistoryRecordAnalytics : MediaAnalyticsAdapter() {

    companion object {
        const val TAG = "AudioHistoryRecordAnalytics"
    }

    private val apiName = "AudioMediaApi@PlayHistoryRecord"
    override val apiKey: String
        get() = apiName

    /**
     * Holds the in-flight record request; clear() disposes it but keeps the container usable, so a
     * later onInit can add a new one.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        val currentUrl = url
        val callbackData = media?.callbackData
        if (currentUrl != null && callbackData != null) {
            // headers.orEmpty() sends no extra headers when headers is null.
            disposables.add(sendAudioHistoryRecord(baseUri = currentUrl, hmac = userAgent, body = callbackData, extraHeaders = headers.orEmpty())
                .subscribe({
                    onRecordSuccess(it)
                }, {
                    onRecordError(it)
                }))
        } else {
            Logger.debug(TAG, "onInit: invalid arguments apiUrl = $url callbackData = ${media?.callbackData}")
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        super.onRelease(eventSnippet)
        disposables.clear()
    }

    override fun onReset(eventSnippet: EventSnippet) {
        super.onReset(eventSnippet)
        disposables.clear()
    }

    private fun onRecordSuccess(response: HttpResponse) {
        Logger.error(TAG, "sendAudioHistoryRecord : success!!")
    }

    private fun onRecordError(throwable: Throwable) {
        Logger.error(TAG, "sendAudioHistoryRecord : error !! throwable = $throwable")
    }
}
