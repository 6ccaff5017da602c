package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.foundation.interaction.PressInteraction

import kotlinx.coroutines.flow.FlowCollector

class InteractionFilterCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values that are not press interactions, including null, are silently dropped.
        if (value is PressInteraction) {
            downstream.emit(value)
        }
    }
}
