/*
 * A one-shot layout listener: on the first layout change it detaches itself and posts a CHANGE
 * data-changed event.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.view.View
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent

class RemoveOnceLayoutListener(
    private val handler: SEToolbarItemClickEventHandler
) : View.OnLayoutChangeListener {
    
    public override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first means later layouts of the same view post nothing.
        v.removeOnLayoutChangeListener(this)
        handler.eventBus.post(SEDataChangedEvent(SEDataChangedEvent.Type.CHANGE))
    }
}
