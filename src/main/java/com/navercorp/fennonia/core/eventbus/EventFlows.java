package com.navercorp.fennonia.core.eventbus;

import Nullability.NonNull;

import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.o_2;

public final class EventFlows {
    @NonNull
    public static final i_2<EventWrapper> eventFlow = o_2.b(0, 0, null, 7, null);

    public static final i_2<EventWrapper> getEventFlow() {
        return eventFlow;
    }
}
