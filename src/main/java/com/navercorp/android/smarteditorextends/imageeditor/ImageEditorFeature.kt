package com.navercorp.android.smarteditorextends.imageeditor

import androidx.annotation.IdRes

/**
 * 이미지 편집기의 기능을 정의한 값들입니다.
 *
 * @property viewId 기능 아이템의 뷰 아이디
 */
enum class ImageEditorFeature(@IdRes val viewId: Int) {
    /**
     * 필터 기능
     */
    FILTER(R.id.filter),

    /**
     * 자르기 기능
     */
    CROP(R.id.crop),

    /**
     * 보정 기능
     */
    ADJUST(R.id.adjust),

    /**
     * 모자이크 기능
     */
    MOSAIC(R.id.mosaic),

    /**
     * 서명 기능
     */
    SIGN(R.id.sign)
}
