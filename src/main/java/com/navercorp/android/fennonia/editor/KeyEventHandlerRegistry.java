/*
 * Maps each editor's EditorKey instance string to its SEKeyEventHandler in one static map shared
 * by the whole process. register adds the entry and attaches a RegistryLifecycleObserver that
 * deletes it on destroy. getHandler returns null for unknown or removed keys.
 */
package com.navercorp.android.fennonia.editor;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.Lifecycle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.EditorKey;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class KeyEventHandlerRegistry {

    @NonNull
    public static final KeyEventHandlerRegistry INSTANCE = new KeyEventHandlerRegistry();

    @NonNull
    public static final Map<String, SEKeyEventHandler> handlers = new LinkedHashMap<>();

    @Nullable
    public final SEKeyEventHandler getHandler(@NonNull EditorKey key) {
        return handlers.get(key.getInstance());
    }

    // Registers the handler and removes it again when the lifecycle is destroyed.
    @NonNull
    public final SEKeyEventHandler register(@NonNull Lifecycle lifecycle, @NonNull EditorKey key, @NonNull SEKeyEventHandler handler) {
        // Registering the same instance again replaces the stored handler, and removal goes by
        // instance string alone.
        handlers.put(key.getInstance(), handler);
        lifecycle.addObserver(new RegistryLifecycleObserver(key));
        return handler;
    }

    public static final Map getHandlers() {
        return handlers;
    }

}
