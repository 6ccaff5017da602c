package com.naver.prismplayer.offline

import androidx.annotation.IntRange

/**
 * 비디오 다운로드 설정 매개변수.
 *
 * @property minStorageSpacePercentage 다운로드 시작 전 필요한 여유 저장공간 (%)
 * @property downloadCoverImage true면 커버 이미지도 함께 다운로드
 * @property licenseRequired 라이선스 필요 여부
 * @property preferredResolution 선호하는 해상도.
 */
data class VideoDownloadParams(
    @IntRange(from = 0, to = 100)
    val minStorageSpacePercentage: Int = 10,
    val downloadCoverImage: Boolean = true,
    val licenseRequired: Boolean = true,
    val preferredResolution: Int = 720
) : OfflineConfig {
    override fun getConcurrency(): Int = minStorageSpacePercentage
    override fun isUnlimited(): Boolean = downloadCoverImage
}
