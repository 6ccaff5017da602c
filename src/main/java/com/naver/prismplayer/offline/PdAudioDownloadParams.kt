package com.naver.prismplayer.offline

import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.utils.UrlQueryBuilder
import androidx.annotation.IntRange

/**
 * PD 음원 다운로드 설정 매개변수.
 *
 * @property minStorageSpacePercentage 다운로드 시작 전 필요한 여유 저장공간 (%)
 * @property downloadCoverImage true면 커버 이미지도 함께 다운로드
 * @property acceptCodecs 수용할 코덱 목록
 * @property quality 요청 음질
 * @property urlExpirationTime 다운로드 URL 만료 시간 (기본값: 3600)
 */
data class PdAudioDownloadParams(
    @IntRange(from = 0, to = 100)
    val minStorageSpacePercentage: Int = 10,
    val downloadCoverImage: Boolean = true,
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 3600
) : OfflineAudioCloudParams {
    override fun getConcurrency(): Int = minStorageSpacePercentage
    override fun isUnlimited(): Boolean = downloadCoverImage

    override fun toQueryString(): String {
        val builder = UrlQueryBuilder()
        // As in the DRM params, an empty codec list omits the acceptCodecs key. Otherwise the
        // codecs are joined with commas into one value.
        if (acceptCodecs.isNotEmpty()) {
            builder.append(
                "acceptCodecs",
                acceptCodecs.joinToString(",")
            )
        }
        // Only quality and expiry follow; unlike the DRM params, no user or DRM fields are added.
        builder.append("quality", quality)
        builder.append("urlExpirationTime", urlExpirationTime)
        return builder.toString()
    }
}
