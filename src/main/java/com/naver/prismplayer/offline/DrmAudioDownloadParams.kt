package com.naver.prismplayer.offline

import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.utils.UrlQueryBuilder
import androidx.annotation.IntRange

/**
 * AudioCloud DRM 음원 다운로드 설정 매개변수.
 *
 * [toQueryString]은 설정값을 쿼리 문자열로 만들어 줍니다.
 *
 * @property minStorageSpacePercentage 다운로드 시작 전 필요한 여유 저장공간 (%)
 * @property downloadCoverImage true면 커버 이미지도 함께 다운로드
 * @property acceptCodecs 수용할 코덱 목록
 * @property quality 요청 음질
 * @property urlExpirationTime URL 만료 시간 (기본값: 3600)
 * @property userId 사용자 ID
 * @property drmType 적용할 DRM 프로텍션 시스템
 * @property drmExpirationTimestamp DRM 만료 타임스탬프
 */
data class DrmAudioDownloadParams(
    @IntRange(from = 0, to = 100)
    val minStorageSpacePercentage: Int = 10,
    val downloadCoverImage: Boolean = true,
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 3600,
    val userId: String,
    val drmType: ProtectionSystem,
    val drmExpirationTimestamp: Long? = null
) : OfflineAudioCloudParams {
    override fun getConcurrency(): Int = minStorageSpacePercentage
    override fun isUnlimited(): Boolean = downloadCoverImage

    override fun toQueryString(): String {
        val builder = UrlQueryBuilder()
        // An empty codec list leaves the acceptCodecs key out entirely instead of sending an empty
        // value. Two codecs join into one comma-separated value, e.g. "A,B".
        if (acceptCodecs.isNotEmpty()) {
            builder.append(
                "acceptCodecs",
                acceptCodecs.joinToString(",")
            )
        }
        builder.append("quality", quality)
        builder.append("urlExpirationTime", urlExpirationTime)
        builder.append("userId", userId)
        builder.append("drmType", drmType)
        // This is the only optional field and defaults to null, so it goes through appendNonNull
        // rather than append like the required fields.
        builder.appendNonNull("drmExpirationTimestamp", drmExpirationTimestamp)
        return builder.toString()
    }
}
