package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * SDK 고급 툴바 상단 - 본문 제목 보이기/감추기 클릭 이벤트
 */
class SEToolbarShowDocumentTitleEvent: SEToolbarEvent()
