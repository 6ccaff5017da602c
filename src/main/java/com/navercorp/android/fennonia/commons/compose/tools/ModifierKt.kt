/*
 * Compose modifier extensions that shape touch and click handling. One marks changes of every
 * pointer except the first pressed one as consumed; the other two wrap clickable, one with an
 * optional ripple and one with a short lockout after each click. The lockout works through a
 * remembered flag: the click wrapper clears it, and a keyed effect sets it back after a delay.
 */
package com.navercorp.android.fennonia.commons.compose.tools

import android.annotation.SuppressLint
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Only the first pressed pointer is handled; changes of any other pointer are consumed until it is released.
@SuppressLint("ModifierFactoryUnreferencedReceiver", "ReturnFromAwaitPointerEventScope")
fun Modifier.disableSplitMotionEvents(scope: CoroutineScope) = this.pointerInput(Unit) {
    scope.launch {
        // A value of -1 means no pointer is being tracked.
        var currentId = -1L
        awaitPointerEventScope {
            while (true) {
                // The Initial pass sees each event before descendant handlers, so consuming it
                // here affects them.
                val event = awaitPointerEvent(PointerEventPass.Initial)
                event.changes.forEach {
                    // Example: finger id 5 presses and is tracked, and moves of finger id 6 are
                    // consumed; when 5 lifts, the id resets to -1, so the next pressed change of 6
                    // becomes tracked.
                    if (it.pressed && currentId == -1L) {
                        currentId = it.id.value
                    } else if (!it.pressed && currentId == it.id.value) {
                        currentId = -1L
                    } else if (currentId != it.id.value && currentId != -1L) {
                        it.consume()
                    }
                }
            }
        }
    }
}

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.rippleClickable(
    ripple: Boolean = true,
    enabled: Boolean = true,
    onClick: () -> Unit
) = composed {
    // A null indication gives the click no visual feedback.
    val rippleEffect = if (ripple) ripple() else null
    Modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = rippleEffect,
        enabled = enabled,
        onClickLabel = null,
        role = null,
        onClick = onClick
    )
}

// Disables the click for 300 ms after each click to ignore consecutive clicks.
@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.singleClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit
) = composed {
    var enableAgain by remember { mutableStateOf(true) }

    // Keyed on the flag, so the effect restarts each time a click clears it.
    LaunchedEffect(enableAgain) {
        if (!enableAgain) {
            delay(300L)
            enableAgain = true
        }
    }

    // Rebuilt only when onClick changes.
    val newOnClick = remember(onClick) {
        {
            onClick.invoke()
            enableAgain = false
        }
    }

    // Clicks made while the flag is false are ignored.
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enableAgain,
        onClickLabel = null,
        role = null,
        onClick = newOnClick,
    )
}
