package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.foundation.interaction.i_2
import androidx.compose.runtime.a0_2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PressStateCollector(
    private val pressed: a0_2<Boolean>,
) : FlowCollector<i_2> {
    override suspend fun emit(value: i_2) {
        handleInteraction(value)
    }

    private suspend fun handleInteraction(
        interaction: i_2,
    ) {
        // Only b_2 sets true. Any other value suspends this collector for 100 ms before false is
        // written, which also holds back the next emitted value.
        val isPressed =
            when (interaction) {
                is i_2.b_2 -> true
                else -> {
                    // Any other interaction clears the pressed state after 100 ms
                    delay(100L)
                    false
                }
            }
        setOpenPickerPressed(pressed, isPressed)
    }
}
