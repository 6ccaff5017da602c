package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.PrismUiContext

/**
 * UI 컨텍스트를 전달받는 컴포넌트를 위한 인터페이스
 */
interface UiContextAttachable {
    /**
     * UI 컨텍스트와 바인딩. 기본 구현은 아무것도 하지 않습니다.
     * @param uiContext UI 컨텍스트
     * @param forced 호출 시 함께 전달되는 플래그
     */
    fun attachUiContext(uiContext: PrismUiContext, forced: Boolean) {
    }
}
