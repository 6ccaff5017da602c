/*
 * Toolbar event for an image strip that offers only the fit and extend content modes.
 */
package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * 이미지 스트립 컴포넌트 이벤트
 */
class SEToolbarImageStripComponentEvent(val btnType: ButtonType): SEToolbarEvent() {
    enum class ButtonType {
        CONTENT_FIT,
        CONTENT_EXTEND,
    }
}
