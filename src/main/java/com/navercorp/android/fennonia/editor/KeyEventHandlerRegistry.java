package com.navercorp.android.fennonia.editor;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.Lifecycle;

import Nullability.NonNull2;
import Nullability.Nullable2;

import com.navercorp.android.fennonia.commons.EditorKey;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class KeyEventHandlerRegistry {

    @NonNull2
    public static final KeyEventHandlerRegistry INSTANCE = new KeyEventHandlerRegistry();

    /**
     * Shared across all editors and keyed by the key's instance value; registering the same value
     * again replaces the handler.
     */
    @NonNull2
    public static final Map<String, SEKeyEventHandler> handlers = new LinkedHashMap<>();

    /**
     * Null when nothing is registered for the key or after its lifecycle was destroyed.
     */
    @Nullable2
    public final SEKeyEventHandler getHandler(@NonNull2 EditorKey key) {
        return handlers.get(key.getInstanceValue());
    }

    // Registers the handler and removes it again when the lifecycle is destroyed.
    @NonNull2
    public final SEKeyEventHandler register(@NonNull2 Lifecycle lifecycle, @NonNull2 EditorKey key, @NonNull2 SEKeyEventHandler handler) {
        handlers.put(key.getInstanceValue(), handler);
        lifecycle.c(new RegistryLifecycleObserver(key));
        return handler;
    }

    public static final Map getHandlers() {
        return handlers;
    }

}
