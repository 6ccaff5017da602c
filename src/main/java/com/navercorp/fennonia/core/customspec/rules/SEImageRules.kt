package com.navercorp.fennonia.core.customspec.rules

/**
 * 이미지 컴포넌트 특화 커스텀 스펙
 */
open class SEImageRules {

    /**
     * Both are mutable. They start as "w1" and true.
     */
    open var thumbNailType: String = DEFAULT_THUMBNAIL_TYPE
    open var isOriginalImageAvailable: Boolean = true

    companion object {
        const val DEFAULT_THUMBNAIL_TYPE : String = "w1"
    }
}
