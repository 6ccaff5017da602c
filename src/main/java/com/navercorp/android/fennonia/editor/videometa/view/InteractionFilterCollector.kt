package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.foundation.interaction.i_2

import kotlinx.coroutines.flow.FlowCollector

class InteractionFilterCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values that are not i_2, including null, are silently dropped.
        if (value is i_2) {
            downstream.emit(value)
        }
    }
}
