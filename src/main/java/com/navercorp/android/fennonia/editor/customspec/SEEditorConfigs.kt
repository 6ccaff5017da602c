package com.navercorp.android.fennonia.editor.customspec

import com.navercorp.fennonia.core.customspec.SEConfigs

/**
 * 스마트 에디터 설정값.
 */
open class SEEditorConfigs: SEConfigs() {
    /**
     * 자동 다시 시작하기 여부
     */
    open val useAutoSaveDocument = true

    /**
     * 팝업 배너 노출 가능 여부
     */
    open val canExposeEditorPopupBanner: Boolean
        get() = false

    open val maximumImageWidth: Int
        get() = 0

    open val smallMediaWidthPixel: Int
        get() = 0

    /**
     * True unless overridden, unlike the other flags here, which default to false.
     */
    override val supportRepresentativeImage: Boolean
        get() = true

    /**
     * 위치 정보 사용 여부.
     */
    open val useGeolocationInfo: Boolean
        get() = false

    /**
     * 입력 텍스트에 대한 해시태그 결과. 기본 구현은 빈 목록을 반환한다.
     */
    open fun getHashTagResults(inputText: String): List<String> {
        // The input is ignored; subclasses supply the actual results.
        return emptyList()
    }

}
