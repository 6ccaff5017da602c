/*
 * Redraws the whole document list whenever an SEInlineImageLoadEvent is posted on the bus.
 */
package com.navercorp.fennonia.core.event.handlers

import com.navercorp.fennonia.core.SEDocumentAdapter
import com.navercorp.fennonia.core.event.text.SEInlineImageLoadEvent
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

open class SETextEventHandler(
    private val documentAdapter: SEDocumentAdapter<*>,
    eventBus: SEEventBus
) : SEBaseEventHandler(eventBus) {

    /**
     * 인라인 이미지가 로드되었을 경우 전체 뷰를 갱신한다.
     */
    @Subscribe(
        targetEvent = SEInlineImageLoadEvent::class,
        throttleOn = 200,
        throttleType = Subscribe.ThrottleType.LAST
    )
    /**
     * The annotation asks for 200 ms throttling keeping the last event, because each call rebinds
     * every row rather than one component.
     */
    fun onInlineImageLoaded(event: SEInlineImageLoadEvent) {
        documentAdapter.notifyDataSetChanged()
    }
}
