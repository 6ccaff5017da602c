package com.navercorp.fennonia.core.eventbus;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * EditorKey 단위로 격리된 이벤트 버스를 관리합니다.
 */
@StabilityInferred(parameters = 0)
public final class EventBusRegistry {
    @NonNull
    public static final EventBusRegistry INSTANCE = new EventBusRegistry();
    public static final int $stable = 8;

    @NonNull
    public static final Map<String, SEEventBus> eventBuses = new LinkedHashMap<>();

    @NonNull
    public final SEEventBus getEventBus(@NonNull EditorKey editorKey) {
        // Buses are keyed by the instance value, so two EditorKeys with the same value share one
        // bus.
        String instance = editorKey.getInstance();
        SEEventBus eventBus = eventBuses.get(instance);
        if (eventBus == null) {
            eventBus = new SEEventBus(editorKey);
            eventBuses.put(instance, eventBus);
        }

        return eventBus;
    }
}
