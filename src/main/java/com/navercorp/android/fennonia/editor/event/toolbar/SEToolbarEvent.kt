package com.navercorp.android.fennonia.editor.event.toolbar

/**
 * Base class for all toolbar item events
 */
open class SEToolbarEvent : ToolbarEvent() {
    /**
     * 툴바 아이템이 onClick과 onUnClick의 상태를 가지며, onClick시 선택된 상태를 유지할때 이 속성을 true로 설정해줍니다.
     * 설정하면, onClick 상태(선택된 상태)를 유지합니다. (기본값은 false)
     * (Default: false)
     */
    override fun getOnClickKeepControlState() = false
}
