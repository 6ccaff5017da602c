/*
 * Acts as a one-shot layout listener. On the first layout change after it is registered, it
 * unregisters itself, scrolls the document view to the top when the adapter has items, and posts a
 * data-changed event, a NoticeLiterals event and a toolbar reset event on the handler's event bus.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.view.View
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarResetEvent
import app.editor.state.NoticeLiterals

class TemplateLayoutChangeListener(
    private val handler: SEToolbarItemClickEventHandler,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removed first so that the reaction runs only once per registration.
        view.removeOnLayoutChangeListener(this)

        // This guard skips scrolling when the list is empty.
        if (handler.documentAdapter.itemCount > 0) {
            handler.documentView.scrollToPosition(0)
        }
        handler.eventBus.post(SEDataChangedEvent(SEDataChangedEvent.Type.CHANGE))
        handler.eventBus.post(NoticeLiterals())
        handler.eventBus.post(SEToolbarResetEvent())
    }
}
