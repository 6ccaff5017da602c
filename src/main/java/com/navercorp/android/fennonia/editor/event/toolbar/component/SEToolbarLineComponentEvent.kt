package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * SEEditor 상단 - 구분선 컴포넌트 차일드 레이아웃 선택 툴바 클릭 이벤트
 */
open class SEToolbarLineComponentEvent(val buttonType: ButtonType): SEToolbarEvent() {
    /**
     * Each button carries its layout string, e.g. LINE_1 maps to "line1".
     */
    enum class ButtonType(val layout: String) {
        DEFAULT("default"),
        LINE_1("line1"),
        LINE_2("line2"),
        LINE_3("line3"),
        LINE_4("line4"),
        LINE_5("line5"),
        LINE_6("line6"),
        LINE_7("line7")
    }
}
