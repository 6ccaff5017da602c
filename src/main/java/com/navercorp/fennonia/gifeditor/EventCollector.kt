/*
 * Hands each GifEditorEvent to the activity: destination changes navigate, toast events show a
 * message and finish, and any other event type is ignored.
 */
package com.navercorp.fennonia.gifeditor

import event.GifEditorEvent
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(
    private val activity: SEGifEditorActivity
) : FlowCollector<GifEditorEvent> {

    override suspend fun emit(value: GifEditorEvent) {
        if (value is GifEditorEvent.ChangeDestination) {
            activity.navigate(value.destination, value.navOptions)
        } else if (value is GifEditorEvent.ShowToast) {
            activity.showToastAndFinish(value.resId)
        }
    }
}
