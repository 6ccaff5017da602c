package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * SDK 고급 툴바 상단 - 제목 폰트 크기 보여주기 클릭 이벤트
 */
class SEToolbarShowTitleFontSizeEvent: SEToolbarEvent()
