/*
 * Toolbar event that pairs the pressed title-image button with a request code, which is a var and
 * can be reassigned after construction.
 */
package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * 본문제목 사진 삽입/수정 이벤트
 */
class SEToolbarDocumentTitleImageEvent(val btnType: ButtonType,
                                       var requestCode: Int
): SEToolbarEvent() {
    enum class ButtonType {
        REPLACE_IMAGE,
        EDIT_IMAGE
    }
}
