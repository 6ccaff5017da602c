package com.naver.prismplayer.offline

import android.net.Uri
import androidx.annotation.IntRange

/**
 * @deprecated AudioCloud 2.0 파라미터인 `AudioSourceDownloadParams` 사용.
 *
 * 레거시 AudioCloud 다운로드 설정 매개변수.
 *
 * @property minStorageSpacePercentage 다운로드 시작 전 필요한 여유 저장공간 (%)
 * @property downloadCoverImage true면 커버 이미지도 함께 다운로드
 * @property baseUri AudioCloud base Uri
 * @property hmac HMAC 문자열
 * @property requestHeaders 추가 HTTP 헤더
 * @property kbps 비트레이트(kbps) 값
 * @property extra 확장 파라미터
 */
@Deprecated(
    message = "AudioCloud 2.0 파라미터인 `AudioSourceDownloadParams` 사용."
)
/**
 * Implements only OfflineConfig, not OfflineAudioCloudParams, so it has no codec, quality or
 * URL-expiry settings and no toQueryString of its own.
 */
data class LegacyAudioSourceDownloadParams(
    @IntRange(from = 0, to = 100)
    val minStorageSpacePercentage: Int = 10,
    val downloadCoverImage: Boolean = true,
    val baseUri: Uri,
    val hmac: String? = null,
    val requestHeaders: Map<String, String> = emptyMap(),
    val kbps: String? = null,
    val extra: String? = null
) : OfflineConfig {
    override fun getConcurrency(): Int = minStorageSpacePercentage
    override fun isUnlimited(): Boolean = downloadCoverImage
}
