/*
 * Holds one process-wide shared flow that carries EventWrapper values between emitters and
 * collectors.
 */
package com.navercorp.fennonia.core.eventbus;

import androidx.annotation.NonNull;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventFlows {
    /**
     * It has no replay and no extra buffer, so emit suspends until every current subscriber takes
     * the event, and a subscriber that joins later never sees earlier events.
     */
    @NonNull
    public static final MutableSharedFlow<EventWrapper> eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public static final MutableSharedFlow<EventWrapper> getEventFlow() {
        return eventFlow;
    }
}
