package com.navercorp.android.fennonia.editor.toolbar

import app.document.component.StickerComponent

/**
 * 스티커가 선택되면 발생하는 이벤트에 대한 처리를 담당합니다.
 */
fun interface OnStickerSelectedListener {
    /**
     * A fun interface, so a lambda can serve as the listener.
     */
    fun onStickerComponentCreated(component: StickerComponent)
}
