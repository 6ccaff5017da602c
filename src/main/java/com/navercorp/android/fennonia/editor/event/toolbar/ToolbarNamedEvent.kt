package com.navercorp.android.fennonia.editor.event.toolbar

/**
 * 이름과 variant 를 전달하는 툴바 Event
 */
class ToolbarNamedEvent(
    val name: String,
    val variant: String = "default",
) : ToolbarEvent()
