/*
 * Sets a given view's height from a dimension resource named by a toolbar event.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.editor.event.toolbar.ResourceToolbarEvent
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler

class ToolbarHeightChangeHandler(
    private val view: View,
    eventBus: SEEventBus,
) : SEBaseEventHandler(eventBus) {

    @Subscribe(targetEvent = ResourceToolbarEvent::class)
    fun onToolbarHeightChangedEvent(event: ResourceToolbarEvent) {
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        // event.resId is resolved to its pixel size and used as the height.
        layoutParams.height = view.resources.getDimensionPixelSize(event.resId)
        // Assigning the params back through the setter makes the view request a new layout, which
        // changing the height field alone would not do.
        view.layoutParams = layoutParams
    }
}
