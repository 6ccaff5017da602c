package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * 대화 컴포넌트 수정 이벤트
 */
class SEToolbarChatEditEvent : SEToolbarEvent()
