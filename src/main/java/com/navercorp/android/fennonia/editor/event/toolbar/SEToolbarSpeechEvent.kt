package com.navercorp.android.fennonia.editor.event.toolbar

/**
 * Speech 표출 여부 이벤트
 *
 * @property visible 보이는지 여부
 */
data class SEToolbarSpeechEvent(
    val visible: Boolean = true,
) : ToolbarEvent()
