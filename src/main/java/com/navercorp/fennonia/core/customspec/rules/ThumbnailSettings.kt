package com.navercorp.fennonia.core.customspec.rules

/**
 * 컨텐츠의 미디어 섬네일 규격을 정의한 클래스.
 *
 * [thumbNailType]: 에디터에 등록 되는 사진의 섬네일 유형을 결정한다.
 * [isOriginalImageAvailable]: 원본 이미지를 사용할지 여부를 결정한다.
 */
open class ThumbnailSettings {
    companion object {
        private const val DEFAULT_THUMBNAIL_TYPE = "w1"
    }

    /**
     * Both are mutable and default to "w1" and true.
     */
    open var thumbNailType = DEFAULT_THUMBNAIL_TYPE
    open var isOriginalImageAvailable = true
}
