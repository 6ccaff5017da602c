/*
 * Toolbar event for a video component whose only data is btnType: the editor, info or align
 * action, or one of three size modes.
 */
package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * 비디오 컴포넌트 정렬 및 편집 이벤트
 */
class SEToolbarVideoComponentEvent(val btnType: ButtonType): SEToolbarEvent() {
    enum class ButtonType {
        VIDEO_EDITOR,
        VIDEO_INFO,
        VIDEO_SIZE_NORMAL,
        VIDEO_SIZE_FIT,
        VIDEO_SIZE_FULL,
        VIDEO_ALIGN
    }
}
