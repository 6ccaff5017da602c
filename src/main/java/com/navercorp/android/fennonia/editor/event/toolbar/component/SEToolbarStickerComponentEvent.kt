package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * 스티커 컴포넌트 이동 및 편집 이벤트
 */
class SEToolbarStickerComponentEvent(val btnType: ButtonType): SEToolbarEvent() {
    /**
     * Alignment is the sole sticker choice besides NONE.
     */
    enum class ButtonType {
        ALIGN,
        NONE
    }
}
