/*
 * Toolbar event whose only data is which group-wide image button was pressed, held in btnType.
 */
package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * 사진 포맷 및 레이아웃 전체 변경 이벤트
 */
class SEToolbarGroupImageComponentEvent(val btnType: ButtonType): SEToolbarEvent() {
    /**
     * The fit and extend entries match the single-image CONTENT_FIT and CONTENT_EXTEND choices,
     * applied to the whole group.
     */
    enum class ButtonType {
        GROUP_EDITING_LAYOUT,
        GROUP_EDITING_IMAGE,
        GROUP_CONTENT_FIT,
        GROUP_CONTENT_EXTEND
    }
}
