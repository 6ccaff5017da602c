package com.naver.prismplayer.analytics

import com.naver.prismplayer.MediaApi
import androidx.annotation.MainThread

/**
 * 재생 중인 미디어의 mediaApi에서 [apiKey]로 분석 모듈에서 사용할 미디어를 조회합니다.
 *
 * [onInit] 이후로 [media] 변수에 MediaApi.Detail 값이 바인딩 되며, [onRelease] 시 null로 변경됩니다.
 * */
abstract class MediaAnalyticsAdapter : PlayerEventListener {

    /**
     * Null until onInit finds an entry under apiKey, and again after onRelease, so url, headers
     * and userAgent are null then.
     */
    var media: MediaApi.Detail? = null

    abstract val apiKey: String

    open val hasUrl: Boolean
        get() = media != null && !url.isNullOrEmpty()
    val url: String?
        get() = media?.uri?.toString()
    val headers: Map<String, String>?
        get() = media?.headers
    val userAgent: String?
        get() = media?.hmac

    // region : override
    @MainThread
    override fun onRelease(eventSnippet: EventSnippet) {
        super.onRelease(eventSnippet)
        media = null
    }

    @MainThread
    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        val mediaValue = eventSnippet.contentMedia
        val mediaApi = mediaValue?.mediaApi
        val extrasMap = mediaApi?.extras
        // Set on every init, so a missing chain link or key clears any earlier value instead of
        // keeping it.
        media =
            if (mediaValue != null && mediaApi != null && extrasMap != null) extrasMap[apiKey] else null
    }
    // endregion : override
}
