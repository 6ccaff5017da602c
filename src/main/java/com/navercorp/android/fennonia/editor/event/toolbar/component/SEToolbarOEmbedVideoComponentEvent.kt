package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * 비디오 컴포넌트 정렬 및 편집 이벤트
 */
class SEToolbarOEmbedVideoComponentEvent(val contentMode: String): SEToolbarEvent()
