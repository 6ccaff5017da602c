package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PressStateCollector(
    private val pressed: MutableState<Boolean>,
) : FlowCollector<PressInteraction> {
    override suspend fun emit(value: PressInteraction) {
        handleInteraction(value)
    }

    private suspend fun handleInteraction(
        interaction: PressInteraction,
    ) {
        // Only a press sets true. Any other value suspends this collector for 100 ms before false is
        // written, which also holds back the next emitted value.
        val isPressed =
            when (interaction) {
                is PressInteraction.Press -> true
                else -> {
                    // Any other interaction clears the pressed state after 100 ms
                    delay(100L)
                    false
                }
            }
        pressed.value = isPressed
    }
}
