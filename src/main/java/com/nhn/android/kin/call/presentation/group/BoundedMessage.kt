/*
 * Pairs a ChatMessage with an observable delivery state: outbound messages get their state from
 * the creator, inbound ones a fixed success.
 */
package com.nhn.android.kin.call.presentation.group

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

sealed class BoundedMessage {
    abstract val message: ChatMessage
    abstract val state: StateFlow<AsyncState<Unit>>

    /**
     * The state flow comes from whoever creates the message; this class never updates it.
     */
    data class Outbound(
        override val message: ChatMessage,
        override val state: StateFlow<AsyncState<Unit>>
    ) : BoundedMessage()

    data class Inbound(
        override val message: ChatMessage
    ) : BoundedMessage() {
        // Received messages are always already delivered
        override val state: StateFlow<AsyncState<Unit>> = MutableStateFlow(AsyncState.Success(Unit))
    }

}
