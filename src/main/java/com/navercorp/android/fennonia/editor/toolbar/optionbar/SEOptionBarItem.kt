package com.navercorp.android.fennonia.editor.toolbar.optionbar

/**
 * Implemented by items that decide whether a top toolbar click keeps the option bar open.
 */
interface SEOptionBarItem {

    /**
     * 상단 툴바를 클릭했을 때 옵션바가 유지되어야 하는 조건을 정의함
     * @return 옵션바를 유지한다면 true, 유지하지 않는다면 false
     */
    fun shouldMaintainOptionBarView(): Boolean
}
