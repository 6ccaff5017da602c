package com.navercorp.fennonia.core.customspec.rules

/**
 * 이미지 컴포넌트 특화 커스텀 스펙
 *
 * Its thumbnail type and original-image flag are the [ThumbnailSettings] ones ("w1", true).
 */
open class SEImageRules : ThumbnailSettings() {

    companion object {
        const val DEFAULT_THUMBNAIL_TYPE : String = "w1"
    }
}
