package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * 코드 컴포넌트 이동 및 편집 이벤트
 */
class SEToolbarCodeComponentEvent(val layout: String): SEToolbarEvent()
