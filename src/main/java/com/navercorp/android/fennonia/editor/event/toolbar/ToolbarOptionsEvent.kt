package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules

/**
 * [ToolbarOptionsEvent] 텍스트 스타일 옵션 툴바 이벤트
 */
class ToolbarOptionsEvent(
    val items: List<SETextOptionBarItemRules.ITextTypeCategory>,
    val enabled: Boolean = true,
) : ToolbarEvent()
