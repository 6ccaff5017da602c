package com.navercorp.fennonia.gifeditor

import event.GifEvent
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(
    private val activity: SEGifEditorActivity
) : FlowCollector<GifEvent> {

    /**
     * Other event types are ignored; a toast event also closes the activity.
     */
    override suspend fun emit(value: GifEvent) {
        if (value is GifEvent.Navigate) {
            activity.navigate(value.destination, value.options)
        } else if (value is GifEvent.ShowToast) {
            activity.showToastAndFinish(value.message)
        }
    }
}
