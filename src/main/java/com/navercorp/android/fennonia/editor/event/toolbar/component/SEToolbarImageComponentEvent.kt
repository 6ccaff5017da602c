/*
 * Toolbar event for a single image whose only data is btnType, one of eight button kinds, so
 * receivers branch on it.
 */
package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * 사진 삽입/수정/삭제/크기변경 이벤트
 */
class SEToolbarImageComponentEvent(val btnType: ButtonType): SEToolbarEvent() {
    enum class ButtonType {
        REPLACE_IMAGE,
        EDIT_IMAGE,
        CONTENT_NORMAL,
        CONTENT_FIT,
        CONTENT_EXTEND,
        ALIGN,
        IMAGE_LINK,
        IMAGE_TAG
    }
}
