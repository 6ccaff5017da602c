/*
 * Holds the tooltip's position as a state flow and hides the tooltip on a timer. Calling show
 * publishes an offset and restarts the timer. Calling hide, from the timer or directly, clears the
 * offset and posts a hide event on the editor's event bus.
 */
package com.navercorp.fennonia.core.ai

import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@InternalSeApi
open class SEAiToggleTooltipViewModel(key: EditorKey): ViewModel() {
    val eventBus: SEEventBus = EventBusRegistry.getEventBus(key)

    private val mutableTooltipTimeout = MutableStateFlow<IntOffset?>(null)
    /**
     * A null value means no tooltip is shown, and a non-null value is the anchor offset.
     */
    val tooltipTimeout: StateFlow<IntOffset?> = mutableTooltipTimeout

    private var showJob: Job? = null

    fun show(offset: IntOffset) {
        mutableTooltipTimeout.value = offset
        // Cancelling the previous timer means repeated show calls keep the tooltip visible until
        // 3500 ms after the latest call.
        showJob?.cancel()
        // Hide the tooltip automatically after the delay.
        showJob = viewModelScope.launch {
            delay(hideDelayMillis)
            hide()
        }
    }

    fun hide() {
        // When the timer job calls this, cancelling itself does not stop the lines below, since
        // none of them suspend. The event is posted even if the tooltip was already hidden.
        showJob?.cancel()
        mutableTooltipTimeout.value = null
        eventBus.post(AiToggleHideTooltipEvent.INSTANCE)
    }

    companion object {
        const val hideDelayMillis = 3500L
    }
}
