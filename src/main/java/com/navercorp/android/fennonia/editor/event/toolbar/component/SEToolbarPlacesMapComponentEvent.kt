/*
 * Toolbar event for a places map whose button kind also carries a layout string.
 */
package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * 장소 컴포넌트 변경 이벤트
 */
class SEToolbarPlacesMapComponentEvent(val buttonType: ButtonType): SEToolbarEvent() {
    /**
     * Each entry stores a fixed layout string that receivers read through layout.
     */
    enum class ButtonType(val layout: String) {
        LOCATION_EDIT(""),
        IMAGE_TYPE("default"),
        TEXT_ONLY_TYPE("map_text")
    }
}
