/*
 * Keeps a padding view's height matched to the toolbar by listening on the event bus for toolbar
 * height changes.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.view.View

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarHeightChangedEvent
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

class SEBaseLayoutEventHandler(private val paddingView: View, eventBus: SEEventBus) :
        SEBaseEventHandler(eventBus) {

    @Subscribe(targetEvent = SEToolbarHeightChangedEvent::class)
    fun onToolbarHeightChangedEvent(event: SEToolbarHeightChangedEvent) {
        // Assigning layoutParams back, rather than only changing the fields, makes the view
        // request a new layout; heightPx is applied as a pixel height.
        paddingView.layoutParams = paddingView.layoutParams.apply {
            height = event.heightPx
        }
    }
}
