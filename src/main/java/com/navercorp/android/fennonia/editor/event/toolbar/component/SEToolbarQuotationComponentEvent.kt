package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

/**
 * 인용구 컴포넌트 홍용 이벤트
 */
class SEToolbarQuotationComponentEvent(val layout: String): SEToolbarEvent()
